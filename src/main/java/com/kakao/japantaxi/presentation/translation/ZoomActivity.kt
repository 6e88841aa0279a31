/*
 * Shows the string passed under the intent extra "value" in a text view with immersive full-screen
 * flags, and closes the activity when the close button is tapped.
 */
package com.kakao.japantaxi.presentation.translation

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import app.rx.throttleSec
import com.kakao.taxi.R

class ZoomActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.japantaxi_activity_zoom)

        // If the extra is absent, value is null and the text view shows no text.
        val value = intent.getStringExtra("value")
        findViewById<TextView>(R.id.zoom_contents)!!.apply {
            this.text = value
            // The system UI flags are requested through the text view rather than through the
            // window's decor view.
            this.systemUiVisibility = systemUiFlags()
        }

        findViewById<ImageButton>(R.id.btn_zoom_close)!!
            .clicks()
            .throttleSec(500L)
            .subscribe{
                finish()
            }
    }

    // Immersive sticky full screen with the navigation bar hidden
    @Suppress("DEPRECATION")
    private fun systemUiFlags() : Int {
        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
