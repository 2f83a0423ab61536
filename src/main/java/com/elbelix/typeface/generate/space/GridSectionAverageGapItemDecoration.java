/*
 * Computes per-item offsets for a grid whose adapter is a BaseSectionQuickAdapter. It splits the
 * items into sections at header items and spaces the cells inside each section. getItemOffsets
 * attaches a newly seen adapter, which registers adapterObserver and calls rebuildSections. It
 * then converts the dp settings to pixels once through computeSpacing, and uses findSection and
 * isLastRow to set each item's column gaps and section margins. Header items, and anything outside
 * a GridLayoutManager with a section adapter, get no custom offsets.
 */
package com.elbelix.typeface.generate.space;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseSectionQuickAdapter 分组分界线
 *
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    //边缘间距
    private float edgeMarginDp = 0;
    //竖向间距
    private float verticalSpacingDp;
    //横向间距
    private float horizontalSpacingDp;
    //节距
    private float sectionMarginDp = 0;


    /**
     * Pixel values derived from the dp fields by computeSpacing. horizontalSpacing and
     * verticalSpacing start at -1, which tells getItemOffsets to compute them on first use.
     */
    private int edgeMargin;
    private int sectionMargin;
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;

    /**
     * Sections in ascending position order. rebuildSections fills it and findSection scans it from
     * the start.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * The equal share of a row's total horizontal gap that every item takes as its left plus right
     * offset.
     */
    private int averageGap;
    /**
     * Registered on whichever adapter is attached. SectionDataObserver overrides no callbacks, so
     * sections are rebuilt only when attachAdapter runs.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new SectionDataObserver();
    /**
     * The adapter the observer is registered on. getItemOffsets compares it by identity to detect
     * a swapped adapter.
     */
    private BaseSectionQuickAdapter adapter;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            if (parent.getAdapter() instanceof BaseSectionQuickAdapter) {
                BaseSectionQuickAdapter adapter = ((BaseSectionQuickAdapter)parent.getAdapter());
                // Swapping adapters moves the observer and rebuilds the sections before any
                // offsets are read from them.
                if (this.adapter != adapter)
                    attachAdapter(adapter);

                int spanCount = layoutManager.getSpanCount();

                // pos is shifted by adapter.getHeaderLayoutCount(). It is used both to fetch the item and to find its
                // section, so both must use the same indexing.
                int pos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
                com.chad.library.adapter.base.entity.SectionEntity sectionItem = (com.chad.library.adapter.base.entity.SectionEntity) adapter.getItem(pos);
                // Null items and section headers get all offsets cleared.
                if (sectionItem == null || sectionItem.isHeader()) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }

                Section section = findSection(pos);

                // 间距尚未计算时先计算
                if (horizontalSpacing < 0 || verticalSpacing < 0) {
                    computeSpacing(parent, spanCount);
                }

                outRect.top = verticalSpacing;
                outRect.bottom = 0;

                // relativeIndex is 1-based within the section. For example, pos 5 in a section
                // starting at 4 gives index 2.
                int relativeIndex = pos + 1 - section.startPos;

                // Because relativeIndex is 1-based, remainder 1 marks the first column and
                // remainder 0 the last column. Every other remainder falls to the middle branch.
                if (relativeIndex % spanCount == 1) {
                    // 左边缘
                    outRect.left = edgeMargin;
                    outRect.right = averageGap - outRect.left;
                } else if (relativeIndex % spanCount == 0) {
                    // 右边缘
                    outRect.left = averageGap - edgeMargin;
                    outRect.right = edgeMargin;
                } else {
                    // 中间
                    outRect.left = horizontalSpacing - (averageGap - edgeMargin);
                    outRect.right = averageGap - outRect.left;
                }

                // 如果是节的第一行,添加节距
                if ((relativeIndex - spanCount) <= 0) {
                    // A relativeIndex up to spanCount is in the section's first row, whose top
                    // offset uses sectionMargin instead of verticalSpacing.
                    outRect.top = sectionMargin;
                }

                // 如果是节的最后一行, 添加底部节距
                if (isLastRow(relativeIndex, spanCount, section.size())) {
                    outRect.bottom = sectionMargin;
                }
            } else {
                // Non-section adapters and non-grid layouts fall back to the default offsets,
                // which are all zero.
                super.getItemOffsets(outRect, view, parent, state);
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Converts the four dp settings to pixels using the display's metrics, truncating with the int
     * cast, and derives averageGap. It runs once, so a later change of spanCount keeps the first
     * values.
     */
    private void computeSpacing(RecyclerView recyclerView, int spanCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            recyclerView.getDisplay().getMetrics(displayMetrics);
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacingDp, displayMetrics);
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, displayMetrics);
        edgeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeMarginDp, displayMetrics);
        sectionMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionMarginDp, displayMetrics);

        // With edgeMargin 0, horizontalSpacing 30 and spanCount 3, averageGap is (0 + 60) / 3 =
        // 20. The left, middle and right columns then get left|right offsets of 0|20, 10|10 and
        // 20|0. Each inner gap is 30 and every item gives up 20 px of width.
        averageGap = (edgeMargin * 2 + horizontalSpacing * (spanCount - 1)) / spanCount;
    }

    /**
     * Scans the sections in order and returns the first whose inclusive range holds pos, or null
     * when none does.
     */
    private Section findSection(int pos) {
        for (Section section : sections) {
            if (section.contains(pos))
                return section;
        }
        return null;
    }

    /**
     * The last row holds sectionSize % spanCount items, or a full row when that remainder is 0.
     * For size 7 and span 3 only index 7 qualifies. For size 6, indexes 4 to 6 qualify.
     */
    private boolean isLastRow(int relativeIndex, int spanCount, int sectionSize) {
        int resident = sectionSize % spanCount;
        resident = resident == 0 ? spanCount : resident;
        return relativeIndex > sectionSize - resident;
    }

    /**
     * An inclusive range of data positions between two headers. size counts both ends, so 4..6 has
     * size 3.
     */
    private class Section {
        Section() { }

        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    /**
     * Unregistering from the old adapter first means only one adapter holds the observer at a
     * time.
     */
    private void attachAdapter(BaseSectionQuickAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;

        this.adapter.registerAdapterDataObserver(adapterObserver);

        rebuildSections();
    }

    /**
     * Splits the items into sections at every item whose isHeader() is true; that item belongs to no
     * section. Example: if only items 0 and 3 match, five items give sections 1..2 and 4..4.
     */
    private void rebuildSections() {
        // Before any adapter is attached there is nothing to split, so the existing sections are
        // left as they are.
        if (adapter == null)
            return;
        sections.clear();

        Section section = new Section();
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i ++) {
            com.chad.library.adapter.base.entity.SectionEntity item = (com.chad.library.adapter.base.entity.SectionEntity)adapter.getItem(i);
            if (item != null && item.isHeader()) {
                // A header at position 0 has no items before it, so the empty section begun before
                // the loop is dropped rather than added.
                if (i != 0) {
                    section.endPos = i - 1;
                    sections.add(section);
                }
                //新增header
                section = new Section();
                section.startPos = i + 1;
            } else {
                section.endPos = i;
            }
        }

        // The section being filled when the loop ends has not been added yet. When there are no
        // header items, this is the single section 0..itemCount-1.
        if (!sections.contains(section))
            sections.add(section);
    }

}
