/*
 * Shows a compass: the device's orientation sensor drives a rotating dial image and a text readout
 * of the heading in degrees with one of eight direction labels. init fetches the SensorManager and
 * orientation sensor, then checkSensors decides once whether the compass can work and stores that
 * in sensorAvailable. onResume and onStop register and unregister this activity as the listener
 * only when that flag is set. Each reading in onSensorChanged animates the dial from its previous
 * angle, kept in lastAzimuth, to the new one.
 */
package com.elbelix.typeface.generate.ui.second

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import theme.typeface.generate.R
import com.elbelix.typeface.generate.ad.AdActivity

class CompassActivity : AdActivity(), SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Negated azimuth of the last reading, which is the angle the dial was last rotated to and the
     * start angle of the next animation.
     */
    private var lastAzimuth = 0f
    /**
     * Set once in init from checkSensors; false means the listener is never registered or
     * unregistered.
     */
    private var sensorAvailable = true

    /**
     * Stateless, so this single object can serve every dialog it is attached to.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    // Besides the orientation sensor, the magnetic field and accelerometer sensors are required
    private fun checkSensors(): Boolean {
        // All three sensors must exist, and sensor must already hold the orientation sensor, so
        // this can only run after init has fetched it.
        if (sensor != null &&
            sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null &&
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        ) {
            return true
        }

        // If any sensor is missing, the user gets a dialog and the method returns false.
        val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(this)
        builder.setTitle("提示")
        builder.setMessage("未检测到相关的传感器，指南针无法运作！")
        builder.addAction("确认", DismissListener)
        builder.create().show()
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_compass
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("指南针")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)

        // Evaluated after sensor is assigned; calling it earlier would see null and report
        // failure.
        sensorAvailable = checkSensors()

        loadAds(findViewById<FrameLayout>(R.id.fl_ad1), findViewById<FrameLayout>(R.id.fl_ad2))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onResume() {
        super.onResume()
        if (sensorAvailable && sensorManager != null) {
            sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null && event.sensor != null) {
            if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
                // For the orientation sensor, values[0] is the azimuth in degrees from 0 to 360,
                // measured from magnetic north.
                val azimuth = event.values[0]
                // The dial turns opposite to the heading and pivots on its own centre; for
                // example, readings of 90 then 100 animate from 0 to -90, then from -90 to -100.
                val rotateAnimation = RotateAnimation(
                    lastAzimuth,
                    -azimuth,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.duration = 200
                findViewById<ImageView>(R.id.iv_compass).startAnimation(rotateAnimation)
                lastAzimuth = -azimuth
                var str = "北"
                // Picks a label from eight sectors: the four cardinal ones span 60 degrees with
                // inclusive bounds and the diagonals 30 degrees with exclusive bounds. For
                // example, 30 counts as north, 45 as northeast and 60 as east, while readings
                // above 300 and below 330 fall to else.
                when {
                    azimuth >= 330 || azimuth <= 30 -> {
                        str = "北"
                    }
                    azimuth > 30 && azimuth < 60 -> {
                        str = "东北"
                    }
                    azimuth >= 60 && azimuth <= 120 -> {
                        str = "东"
                    }
                    azimuth > 120 && azimuth < 150 -> {
                        str = "东南"
                    }
                    azimuth >= 150 && azimuth <= 210 -> {
                        str = "南"
                    }
                    azimuth > 210 && azimuth < 240 -> {
                        str = "西南"
                    }
                    azimuth >= 240 && azimuth <= 300 -> {
                        str = "西"
                    }
                    else -> {
                        str = "西北"
                    }
                }
                // toInt truncates, so a reading of 45.9 shows as 45 followed by the label.
                findViewById<TextView>(R.id.tv_compass).text = "${azimuth.toInt()}°$str"
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (sensorAvailable && sensorManager != null) {
            sensorManager!!.unregisterListener(this)
        }
    }
}
