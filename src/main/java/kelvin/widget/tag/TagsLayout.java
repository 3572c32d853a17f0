/*
 * Lays out tag views left to right, and wraps to a new row when the next child would pass the
 * available width. It also manages text tags that toggle selection on click. onMeasure works out
 * each visible child's bounds and stores them as a Location in the child's tag, and onLayout only
 * applies those stored bounds, so layout depends on a measure pass having run first. Text tags are
 * TextViews styled from the attributes read in the constructor. Their texts are kept in totalTags
 * and, once selected, in selectedTags, which the click listener receives after each change.
 */
package kelvin.widget.tag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kelvin.framework.R;
import kelvin.framework.utils.DisplayUtil;
import kelvin.framework.utils.Log;

/**
 * 给本布局里面添加标签，每当判断一个标签的宽度+上一个标签的宽度结束位置所得到的值超过了布局的可用宽度
 * 那么就是说要放不下了，就应该另起一行。即这个标签所在的top变成上一行的bottom
 * <p>
 * TextView 实现多选/单选
 */
public class TagsLayout extends ViewGroup {
    private String TAG = "标签";
    private int childHorizontalSpace;//每个标签子控件之间的横向空隙
    private int childVerticalSpace;//每个标签子控件之间的纵向空隙
    private Context context;
    private int total;//总个数

    //----------标签公共属性--------------------
    private int tagTextHorizontalPadding;//内边距（横向）
    private int tagTextVerticalPadding;//内边距（纵向）
    private ColorStateList tagTextColor;//内文字颜色
    private float tagTextSize;//内文字大小
    private int tagBackground;//背景
    /**
     * addTag passes this same instance for every tag it creates; its margins are zero, so the
     * margin terms in onMeasure add nothing for those tags.
     */
    private MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);

    private OnTagClickListener listener;
    private int maxSelected;
    private List<String> selectedTags = new ArrayList<>();
    private List<String> totalTags = new ArrayList<>();
    /**
     * Defaults: a gap of 2 times the display density between tags, no padding override, text of 12
     * times the density, and the bg_tags drawable as background; with no tagTextColor, each
     * TextView keeps its own color.
     */
    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout);
        if (ta != null) {
            childHorizontalSpace = ta.getDimensionPixelSize(R.styleable.TagsLayout_tagHorizontalSpace, (int) (2 * DisplayUtil.getDisplayMetrics(context).density));
            childVerticalSpace = ta.getDimensionPixelSize(R.styleable.TagsLayout_tagVerticalSpace, (int) (2 * DisplayUtil.getDisplayMetrics(context).density));

            tagTextHorizontalPadding = ta.getDimensionPixelSize(R.styleable.TagsLayout_tagTextHorizontalPadding, 0);
            tagTextVerticalPadding = ta.getDimensionPixelSize(R.styleable.TagsLayout_tagTextVerticalPadding, 0);

            tagTextColor = ta.getColorStateList(R.styleable.TagsLayout_tagTextColor);
            tagTextSize = ta.getDimension(R.styleable.TagsLayout_tagTextSize, 12 * DisplayUtil.getDisplayMetrics(context).density);
            tagBackground = ta.getResourceId(R.styleable.TagsLayout_tagBackground, R.drawable.bg_tags);

            ta.recycle();
        }
        this.context = context;
    }

    /**
     * addView(view) in addTagView uses these when the view has no params; they are not
     * MarginLayoutParams, so onMeasure adds no margins for such views.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowWidth = 0;
        int rowHeight = 0;
        int realWidth = 0;
        int realHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childW = 0;
            int childH = 0;
            if (childView.getVisibility() != View.GONE) {
                // Each slot's width and height include the gap that follows the child, plus any
                // margins.
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                LayoutParams layoutParams = childView.getLayoutParams();
                childW = childView.getMeasuredWidth() + childHorizontalSpace;
                //把子view 的高度添加 子view 之间的 间隔
                childH = childView.getMeasuredHeight() + childVerticalSpace;
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    childW += ((MarginLayoutParams) layoutParams).leftMargin + ((MarginLayoutParams) layoutParams).rightMargin;
                    childH += ((MarginLayoutParams) layoutParams).topMargin + ((MarginLayoutParams) layoutParams).bottomMargin;
                }
                // A new row starts when the slot does not fit the width inside the padding.
                // Example: 300 available, a gap of 10, and children 120, 120 and 80 wide give
                // slots of 130, 130 and 90. The first sits at 0..120 and the second at 130..250,
                // making the row 260 wide. The third fails 260 + 90 > 300, so it starts a new row
                // at 0..80 below the first row's height. A first child wider than the space also
                // takes this branch, but realHeight grows by a rowHeight of 0, so it stays on the
                // top row.
                if (rowWidth + childW > widthSize - getPaddingLeft() - getPaddingRight()) {
                    realWidth = Math.max(realWidth, Math.max(rowWidth, childW));
                    realHeight += rowHeight;
                    // The right edge drops the trailing gap but keeps any margins, and the bottom
                    // uses the measured height without the vertical gap.
                    childView.setTag(new Location(left, top + realHeight, left + childW - childHorizontalSpace, top + realHeight + childView.getMeasuredHeight()));
                    rowWidth = childW;
                    rowHeight = childH;
                } else {
                    childView.setTag(new Location(left + rowWidth, top + realHeight, left + rowWidth + childW - childHorizontalSpace, top + realHeight + childView.getMeasuredHeight()));
                    rowHeight = Math.max(rowHeight, childH);
                    rowWidth += childW;
                }
            }
        }
        // The last row is never added inside the loop, so it is added here. The width counts each
        // slot's trailing gap, and an EXACTLY spec overrides the computed size in either
        // direction.
        realWidth = Math.max(realWidth, rowWidth) + getPaddingLeft() + getPaddingRight();
        realHeight += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : realWidth, heightMode == MeasureSpec.EXACTLY ? heightSize : realHeight);
    }

    //子View的摆放位置
    public class Location {
        public int left, top, right, bottom;

        public Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
    /**
     * 添加 标签
     */
    public void addTag(String txtTag) {
        final TextView tagTV = new TextView(context);
        tagTV.setText(txtTag);
        if (tagTextColor != null) {
            tagTV.setTextColor(tagTextColor);
        }
        // tagTextSize already holds pixels, so it is applied as pixels and not scaled again.
        tagTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        tagTV.setBackgroundResource(tagBackground);
        // These are read after setBackgroundResource, so any padding the background applies is
        // kept unless a positive override replaces both sides of that axis.
        int hPadding = tagTV.getPaddingLeft();
        int hPaddingRight = tagTV.getPaddingRight();
        int vPadding = tagTV.getPaddingTop();
        int vPaddingBottom = tagTV.getPaddingBottom();
        if (tagTextHorizontalPadding > 0) {
            hPadding = tagTextHorizontalPadding;
            hPaddingRight = hPadding;
        }
        if (tagTextVerticalPadding > 0) {
            vPadding = tagTextVerticalPadding;
            vPaddingBottom = vPadding;
        }
        tagTV.setPadding(hPadding, vPadding, hPaddingRight, vPaddingBottom);
        tagTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, clicks change nothing.
                if (listener != null) {

                    if (!tagTV.isSelected()){//未选中情况
                        // An unselected tag cannot be selected once the list is full. maxSelected
                        // starts at 0, so no tag can be selected until maxSelected() is called
                        // with a positive value. With 1, the selected tag must be deselected
                        // first; a click elsewhere does not swap it.
                        if (selectedTags.size() == maxSelected){//如果已经选中的长度等于最大数则不能够再添加
                            return;
                        }
                    }
                    tagTV.setSelected(!tagTV.isSelected());
                    if (!tagTV.isSelected()){//原本是选中状态变成非选中状态
                        // Selections are stored by text, and remove drops the first equal string,
                        // so tags with the same text share entries.
                        selectedTags.remove(tagTV.getText().toString());
                    } else { //原本是未选中状态 变成 选中状态
                        selectedTags.add(tagTV.getText().toString());
                    }
                    // The listener gets the live list that getSelectedTags also returns, not a
                    // copy.
                    listener.onTagClick(selectedTags);
                    Log.e(TAG, "isSelected=" + tagTV.isSelected() + "\t" + tagTV.getText() + "\t" + selectedTags.toString());
                }
            }
        });
        addView(tagTV, lp);
    }

    /***
     * 批量添加标签
     */
    public void addTags(List<String> lstTags) {
        if (lstTags != null) {
            // Unlike setTags, this keeps existing tags and selections and appends the new texts.
            totalTags.addAll(lstTags);
            for (String tag : lstTags)
                addTag(tag);
        }
    }
    /***
     * 批量设置标签
     */
    public void setTags(List<String> lstTags) {
        clearTags();
        if (lstTags != null) {
            totalTags.addAll(lstTags);
            for (String tag : lstTags)
                addTag(tag);
        }
    }
    /**
     * 添加自定义View作为标签
     */
    public void addTagView(View view) {
        addView(view);
    }

    /***
     * 批量添加自定义View作为标签
     */
    public void addTagViews(List<View> lstViews) {
        for (View tagView : lstViews)
            addTagView(tagView);
    }

    public List<String> getTotalTags(){
        // This returns the internal list itself, so a caller's changes affect it and clearTags
        // empties it.
        return this.totalTags;
    }
    /**
     * 获取选中的标签
     */
    public List<String> getSelectedTags() {
        return this.selectedTags;
    }

    /***
     * 最大选中数，单选是1，多选为>1
     */
    public void maxSelected(int maxSelected){
        this.maxSelected = maxSelected;
    }
    /**
     * 清空标签
     */
    public void clearTags() {
        // The listener learns of the emptied selection before the views are removed; setTags
        // relies on this reset before adding its list.
        totalTags.clear();
        selectedTags.clear();
        if (listener != null)
            listener.onTagClick(selectedTags);
        removeAllViews();
        total = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The bounds come from the Location stored by the last onMeasure and are relative
                // to this layout, as child.layout expects.
                Location location = (Location) child.getTag();
                child.layout(location.left, location.top, location.right, location.bottom);
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(List<String> selectedTags);
    }
}
