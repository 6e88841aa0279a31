/*
 * Shows a full-screen network error page with a retry button. The root view is laid out behind the
 * navigation bar, then padded by the system window insets so content stays clear of the status and
 * navigation bars. Retry clicks are throttled and start the restart intent from Navigation only
 * when the device reports a connection; otherwise the click does nothing. newIntent launches it as
 * the only activity in a fresh task.
 */
package com.kakao.t.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import base.ui.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import app.lorbeto.DeviceHelper.isNetworkConnected
import app.navigation.Navigation
import app.rx.throttleSec
import com.kakao.taxi.R

class NetworkErrorActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_network_error)

        val decorView = findViewById<ViewGroup>(R.id.vw_root)!!
        // These flags let the layout extend under the navigation bar; InsetsListener then restores
        // top and bottom padding.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<ViewGroup>(R.id.vw_root)!!, InsetsListener)

        val retryBtn = findViewById<Button>(R.id.btn_retry)!!
        retryBtn.clicks()
            .throttleSec(500L)
            .subscribe {
                // Without a connection the click is ignored and this screen stays.
                if (isNetworkConnected()) {
                    startActivity(Navigation.restart())
                }
            }
    }

    // Pads the root view by the top and bottom system window insets
    private object InsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val pb = insets.systemWindowInsetBottom
            val pt = insets.systemWindowInsetTop
            // Side padding is kept; for example a top inset of 63 and a bottom inset of 126 give
            // padding top 63 and bottom 126.
            v.setPadding(v.paddingLeft, pt, v.paddingRight, pb)
            // The insets are returned unchanged, not consumed.
            return insets
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, NetworkErrorActivity::class.java)
            // CLEAR_TASK together with NEW_TASK clears the existing task, so this screen becomes
            // its only activity.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            return intent
        }
    }
}
