/*
 * Reserves room for a divider between RecyclerView children and draws it. getItemOffsets adds the
 * divider's intrinsic height above, or its intrinsic width to the left of, every child after
 * layout position 0. onDrawOver then paints divider strips on top of the children after they are
 * drawn. Both methods return at once while divider is null.
 */
package com.elbelix.typeface.generate.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration  extends RecyclerView.ItemDecoration {

    private int orientation;
    private Drawable divider;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if(null == divider) return;
        int itemPosition  = parent.getChildLayoutPosition(view);
        // 第一个item不需要偏移
        if(itemPosition < 1) {
            return;
        }

        // 按方向给分割线留出空间
        if(orientation ==  LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if( orientation ==  LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if(null == divider) return;
        int childCount = parent.getChildCount();
        final int parentRight = parent.getWidth();
        // For each attached child the loop draws two divider-thick strips: a vertical one ending
        // at the child's left edge and a horizontal one ending at its top edge.
        for (int i = 0; i < childCount ; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            int left = parent.getPaddingLeft() + child.getPaddingLeft();
            int top = child.getTop() - params.topMargin - divider.getIntrinsicHeight();
            int bottom = top + divider.getIntrinsicHeight();
            int offset =0 ;

            // 画垂直方向分割线
            top = child.getTop() + params.topMargin;
            bottom = child.getBottom() + params.bottomMargin + offset;
            // The vertical strip spans the child's height and sits just left of it. For a child
            // whose left is 100, with leftMargin 0 and a divider 2 px wide, the bounds run from x
            // 98 to 100.
            int right = child.getLeft() - params.leftMargin;
            left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // 画水平线
            left = parent.getPaddingLeft() + child.getPaddingLeft();
            // The horizontal strip sits directly above the child and is as tall as the divider. It
            // runs to the parent's full width whatever the child's own right edge is.
            top = child.getTop() - params.topMargin - divider.getIntrinsicHeight();
            bottom = top + divider.getIntrinsicHeight();
            right = parentRight;
            divider.setBounds(left,top,right,bottom);
            divider.draw(c);

        }
    }
}
