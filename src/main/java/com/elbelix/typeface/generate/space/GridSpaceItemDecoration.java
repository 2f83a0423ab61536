/*
 * Spreads a fixed horizontal spacing across the columns of a grid so that every cell gives up the
 * same width. It puts verticalSpacing above every row except the first.
 */
package com.elbelix.typeface.generate.space;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verticalSpacing;
    private int spacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);

        // With spanCount 3 and spacing 30, the columns get left|right offsets of 0|20, 10|10 and
        // 20|0. Each gap between cells is 30 and each cell gives up 20.
        final int column = itemPosition % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = (spacing - (column + 1) * spacing / spanCount);
        // Adapter positions below spanCount form the first row, which gets no top offset.
        if (itemPosition >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
