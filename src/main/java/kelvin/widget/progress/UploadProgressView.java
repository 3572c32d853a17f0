/*
 * Draws an upload progress overlay: a rectangle in the progress color over the finished share, and
 * a shade over the share still to upload. It fills from the bottom when vertical and from the left
 * otherwise, with an optional percent label in the middle. Colors, text size, orientation and
 * label visibility come from styled attributes read once at construction. setProgress stores a
 * percentage and asks for a redraw, and onDraw works out both rectangles from the current size on
 * every pass.
 */
package kelvin.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import kelvin.framework.R;
import kelvin.framework.utils.DisplayUtil;

/**
 * void setProgress(int progress)
 */
public class UploadProgressView extends View {
    private Paint mPaint;//画笔
    private boolean isShowText;//是否显示进度
    private boolean isVertical;
    private int textColor;
    private float textSize;
    private int shadeColor;
    private int progressColor;
    private int progress;
    public UploadProgressView(Context context) {
        super(context);
        initView(context,null,0);
    }

    public UploadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs,0);
    }

    public UploadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }
    /**
     * Every constructor calls this. With the one-argument constructor attrs is null, so each
     * attribute takes its fallback: label shown, horizontal layout, 12 times the display density
     * as text size, and a transparent progress color.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UploadProgressView);
        if (ta != null){
            isShowText = ta.getBoolean(R.styleable.UploadProgressView_upvShowText,true);
            isVertical = ta.getBoolean(R.styleable.UploadProgressView_upvVertical,false);
            textColor = ta.getColor(R.styleable.UploadProgressView_upvTextColor,getResources().getColor(R.color.colorWhite_Floral));
            textSize = ta.getDimension(R.styleable.UploadProgressView_upvTextSize,12 * DisplayUtil.getDisplayMetrics(context).density);
            shadeColor = ta.getColor(R.styleable.UploadProgressView_upvShadeColor,getResources().getColor(R.color.colorBlack_t8));
            progressColor = ta.getColor(R.styleable.UploadProgressView_upvProgessColor,Color.TRANSPARENT);
            ta.recycle();
        }
        // One paint serves both fills and the text, so onDraw sets its color again before each
        // use.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int progressLeft = 0;
        int progressTop = 0;
        int progressRight = getWidth();
        int progressBottom = getHeight();
        //----------------画背景部分--------------------
        mPaint.setColor(progressColor);
        // The progressColor rect fills the area the shade leaves uncovered. For height 200 and
        // progress 30 (vertical), top = 200*70/100 = 140, so it fills 140..200. For width 200
        // (horizontal), right = 60, so it fills 0..60.
        if (isVertical){
            progressTop = getHeight() * (100 - progress)/100;
        } else {
            progressRight = getWidth() * progress/100;
        }
        canvas.drawRect(progressLeft,progressTop, progressRight, progressBottom, mPaint);
        //----------------画具体进度的部分--------------------
        mPaint.setColor(shadeColor);
        // The first fill moved one edge, so all four edges go back to the full bounds before the
        // shade is worked out.
        progressLeft = 0;
        progressTop = 0;
        progressRight = getWidth();
        progressBottom = getHeight();
        // The shade fills 0..140 when vertical (the top 70%) and 60..200 when horizontal (the
        // last 70%), so both orientations shade the share still to upload. Multiplying before
        // dividing keeps the integer result exact to the pixel.
        if (isVertical){
            progressBottom = getHeight() * (100 - progress)/100;
        } else {
            progressLeft = getWidth() * progress/100;
        }
        canvas.drawRect(progressLeft,progressTop, progressRight, progressBottom, mPaint);

        if (isShowText){
            //----------------画字--------------------
            mPaint.setTextSize(textSize);
            mPaint.setColor(textColor);
            mPaint.setStrokeWidth(2);
            //测量字的宽度
            Rect rect = new Rect();
            // The width comes from the widest label, "100%", so the x position stays fixed as the
            // number of digits changes; the y argument is the text baseline, placed at half the
            // height.
            mPaint.getTextBounds("100%", 0, 4, rect);
            String text = progress + "%";
            int textWidth = rect.width();
            canvas.drawText(text, (getWidth() >> 1) - (textWidth >> 1), getHeight() >> 1, mPaint);
        }
    }
    /**
     * 设置进度
     *
     * @param percent 进度百分比
     */
    public void setProgress(int percent) {
        // onDraw reads this value as a percentage of 100; postInvalidate schedules the redraw and
        // may also be called from a thread other than the UI thread.
        progress = percent;
        postInvalidate();
    }
}
