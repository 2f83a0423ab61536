/*
 * Displays the text of a scanned code and lets the user copy it or scan again. start passes the
 * text in the content extra, and init puts it in tvContent. copy sends whatever tvContent shows to
 * the clipboard. rescan opens CaptureActivity through scanLauncher, whose callback replaces the
 * text with the new scan.
 */
package com.elbelix.typeface.generate.ui.second

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import theme.typeface.generate.R
import com.elbelix.typeface.generate.ad.AdActivity
import com.zxing.android.CaptureActivity

class ScanResultActivity : AdActivity() {

    override fun getLayoutId(): Int = R.layout.activity_scan_result

    /**
     * Empty text is skipped without any message; otherwise the clipboard gets the shown text as
     * plain text and a short toast confirms it.
     */
    fun copy(v: View) {
        val content = findViewById<TextView>(R.id.tvContent).text.toString()
        if (content.isNotEmpty()) {
            val cmb =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(content)
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar_scan_result).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
        findViewById<QMUITopBarLayout>(R.id.topbar_scan_result).setTitle("扫描结果")


        // A missing content extra yields null, which leaves the view empty.
        findViewById<TextView>(R.id.tvContent).text = intent.getStringExtra("content")

        loadAds(findViewById<FrameLayout>(R.id.fl_ad1), findViewById<FrameLayout>(R.id.fl_ad2))
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                val intent = result.data
                val resultCode = result.resultCode
                // Cancelled results and results without data are ignored with no toast; an OK
                // result without codedContent keeps the old text and shows the cancel message.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    val codedContent = intent.getStringExtra("codedContent")
                    var message = ""
                    if (codedContent != null) {
                        findViewById<TextView>(R.id.tvContent).text = codedContent
                        message = "扫描成功"
                    } else {
                        message = "取消扫描"
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                }
            }
        })

    fun rescan(v: View) {
        scanLauncher.launch(Intent(this, CaptureActivity::class.java))
    }

    companion object Launcher {
        /**
         * Callers pass the decoded text here, and it travels as the content extra that init reads.
         */
        fun start(context: Context, content: String) {
            val intent =
                Intent(context, ScanResultActivity::class.java)
            intent.putExtra("content", content)
            context.startActivity(intent)
        }
    }
}
