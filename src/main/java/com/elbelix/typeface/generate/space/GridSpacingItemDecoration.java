/*
 * Splits a horizontal spacing evenly across grid columns after skipping headerCount leading
 * adapter positions, which get zero offsets. A reverse flag mirrors the column split and moves the
 * vertical spacing to the first row, with spacing added below every row.
 */
package com.elbelix.typeface.generate.space;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int verticalSpacing;
    private int spacing;
    private int headerCount;// 头列表数量
    private boolean reverse;// 是否反转布局

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int spacing, int headerCount, boolean reverse) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
        this.headerCount = headerCount;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions are shifted by headerCount, so the first grid item after the headers counts as
        // column 0 of row 0.
        int itemPosition = parent.getChildAdapterPosition(view) - headerCount;
        if (itemPosition >= 0) {

            int column = itemPosition % spanCount;
            // Reverse mode mirrors the split. With spacing 30 and spanCount 3, the columns get
            // left|right offsets of 30|10, 20|20 and 10|30. The first row gets verticalSpacing on
            // top, and every row gets spacing at the bottom.
            if (reverse) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (itemPosition < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = spacing;
            } else {
                // Normal mode uses the same split as the plain grid decoration (0|20, 10|10, 20|0
                // for spacing 30 over 3 columns), with verticalSpacing above every row after the
                // first.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (itemPosition >= spanCount) {
                    outRect.top = verticalSpacing;
                }
            }

        }else{
            // Header positions have all four offsets cleared, so they get no extra space.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
