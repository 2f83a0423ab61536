/*
 * Lets the user pick an app icon and hands it back to the calling activity. init shows a loading
 * tip and loads the icon lists on a background thread through AppLister, then posts to the UI
 * thread. There setupRecyclers fills two four-column grids and the container is made visible. A
 * tap on either grid ends in onItemClick, which returns the chosen IconModel as the result.
 */
package com.elbelix.typeface.generate.ui.second

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import theme.typeface.generate.R
import com.elbelix.typeface.generate.ad.AdActivity
import com.elbelix.typeface.generate.adapter.IconsAdapter
import com.elbelix.typeface.generate.model.IconModel
import com.elbelix.typeface.generate.support.AppLister

class IconsActivity : AdActivity(), OnItemClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    /**
     * Expects at least two lists, with index 0 feeding the first grid and index 1 the second; a
     * shorter list throws. Both adapters report clicks to this activity.
     */
    private fun setupRecyclers(icons: ArrayList<ArrayList<IconModel>>) {

        val appsAdapter = IconsAdapter(icons[0])
        appsAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons1).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons1).adapter = appsAdapter

        val systemsAdapter = IconsAdapter(icons[1])
        systemsAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_icons2).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_icons2).adapter = systemsAdapter

        // The loading tip shown in init is dismissed only once both grids have their adapters.
        dismissLoadingDialog()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // adapter is whichever grid was tapped, so position indexes that grid's own list; the
        // IconModel goes back under the icon key with RESULT_OK.
        val iconModel = adapter.data[position] as IconModel
        val intent = Intent()
        intent.putExtra("icon", iconModel)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择应用")

        showLoadingTip("正在加载图标...")

        val thread = Thread(object : Runnable {
            override fun run() {
                // Loading runs off the UI thread, and the result is handed over through
                // runOnUiThread because views may only be touched there.
                val appLists: ArrayList<ArrayList<IconModel>> = AppLister.getAppLists()
                runOnUiThread(object : Runnable {
                    override fun run() {
                        setupRecyclers(appLists)
                        findViewById<LinearLayout>(R.id.ll_icons).visibility = View.VISIBLE
                    }

                })
            }

        })
        thread.start()

        loadAds(findViewById<FrameLayout>(R.id.fl_ad1), findViewById<FrameLayout>(R.id.fl_ad2))
    }

}
