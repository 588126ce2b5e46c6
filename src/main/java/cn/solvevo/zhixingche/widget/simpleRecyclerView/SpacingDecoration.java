package cn.solvevo.zhixingche.widget.simpleRecyclerView;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid: spacing between columns, secondSpacing between rows. With includeEdge the
 * outer edges get the same gaps.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int secondSpacing;
    private boolean includeEdge;

    public SpacingDecoration(int spacing, int secondSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.secondSpacing = secondSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives up the same share of the gaps, so all cells keep one width.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = secondSpacing;
            }
            outRect.bottom = secondSpacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = secondSpacing;
            }
        }
    }
}
