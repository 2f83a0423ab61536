// Replacement for QMUI arch's QMUIFragmentActivity (not served): the activity base that hosts fragments.
package com.qmuiteam.qmui.arch;

/**
 * Hosts fragments through its FragmentManager; adds nothing the app calls beyond QMUIActivity.
 */
public abstract class QMUIFragmentActivity extends QMUIActivity {
}
