package kelvin.widget.recyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 等距离离分割线（已支持多列）
 * Setting divider
 * recyclerView.addItemDecoration(new SpaceItemDecoration(10, 3));
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;
    private int space;
    private int spanCount = 1;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    public SpaceItemDecoration(int space, int spanCount, boolean includeEdge) {
        this.space = space;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // This assumes each item takes exactly one span, in adapter order. A spanCount of 0 throws
        // on the modulo.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Each column hands space/spanCount to its neighbour, so the edges and the gaps
            // between columns all equal space. For space 10 and spanCount 3, lefts are 10,7,4 and
            // rights 3,6,10, so the inner gaps are 3+7 and 6+4.
            outRect.left = space - column * space / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * space / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = space;
            }
            outRect.bottom = space; // item bottom
        } else {
            // The outer edges get 0. For space 10 and spanCount 3, lefts are 0,3,6 and rights
            // 7,4,0.
            outRect.left = column * space / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = space - (column + 1) * space / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = space; // item top
            }
        }
    }
}
