/*
 * Used as the adapter observer of GridSectionAverageGapItemDecoration. It overrides no callbacks,
 * so the notifications it receives change nothing.
 */
package com.elbelix.typeface.generate.space;

import androidx.recyclerview.widget.RecyclerView;

class SectionDataObserver extends RecyclerView.AdapterDataObserver {
}
