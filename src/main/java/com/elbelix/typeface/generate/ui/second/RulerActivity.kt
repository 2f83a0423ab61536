/*
 * Shows a ruler screen with a back button, ads turned off and swipe-back disabled.
 */
package com.elbelix.typeface.generate.ui.second

import android.view.View
import android.view.ViewGroup
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import theme.typeface.generate.R
import com.elbelix.typeface.generate.ad.AdActivity

class RulerActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_ruler
    }

    /**
     * This screen never calls loadAds and reports ads as off.
     */
    override fun isAdEnabled(): Boolean {
        return false
    }

    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.btn_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })

        // Swiping back would conflict with dragging on the ruler
        val contentRoot = findViewById<View>(android.R.id.content)
        // The swipe-back wrapper, when present, is the first child of the content root; if it is
        // not there, nothing is changed.
        if (contentRoot is ViewGroup) {
            if (contentRoot.getChildAt(0) is SwipeBackLayout) {
                (contentRoot.getChildAt(0) as SwipeBackLayout)
                    .setEnableSwipeBack(false)
            }
        }
    }
}
