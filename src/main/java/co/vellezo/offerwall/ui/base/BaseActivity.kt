/*
 * Base activity that applies the SDK theme, saves the offerwall SDK's app id and uid into instance
 * state, and offers a status bar helper. onSaveInstanceState writes the APP_ID and UID keys that
 * onCreate reads back, so both sides must use the same keys. onCreate initializes the SDK from
 * them only when it is not already initialized.
 */
package co.vellezo.offerwall.ui.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import app.offerwall.OfferwallSdk2
import app.offerwall.StyleRes
import app.ui5.Logger
import java.util.concurrent.atomic.AtomicInteger

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Shared counter for generateViewIdSdk17Under. It starts at 1 and only moves by
         * compare-and-set, so each successful call takes a distinct value until the counter wraps.
         */
        val sNextGeneratedId = AtomicInteger(1)

        fun generateViewId(): Int {
            return View.generateViewId()
        }

        fun generateViewIdSdk17Under(): Int {
            // a limited number of attempts, then a fixed fallback id
            repeat(11) {
                // Each attempt returns the value it read only if no other thread changed the
                // counter in between. Past 0x00FFFFFF the successor wraps: reading 0x00FFFFFF
                // returns that value and leaves 1 for the next call.
                val result = sNextGeneratedId.get()
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) {
                    newValue = 1
                }
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result
                }
            }
            return 432432532
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window and views
        // created afterwards.
        setTheme(StyleRes.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        // Only a restored bundle that holds APP_ID reaches this branch. A fresh launch passes null
        // and skips it.
        if (savedInstanceState?.containsKey("APP_ID") == true) {
            val appId = savedInstanceState.getString("APP_ID")
            try {
                // sdk 인스턴스 없음
                if (!OfferwallSdk2.isInitialized()) {
                    OfferwallSdk2.initialize(applicationContext, appId)
                }
                val uid = savedInstanceState.getString("UID", null)
                if (uid != null) {
                    OfferwallSdk2.params.uid = uid
                    Logger.i("load uid from state : " + OfferwallSdk2.params.uid)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("APP_ID", OfferwallSdk2.params.appId)
        outState.putString("UID", OfferwallSdk2.params.uid)
        super.onSaveInstanceState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun setSystemUiLightStatusBar(isLightStatusBar: Boolean) {
        window?.let {
            // From API 30 the mask limits the change to the light status bar bit: true passes
            // (LIGHT, LIGHT) to set it, and false passes (0, LIGHT) to clear it. Older versions
            // toggle the same bit in the decor view's flags and keep the other bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var value = 0
                if (isLightStatusBar) {
                    value = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                }
                it.insetsController?.setSystemBarsAppearance(value, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
            } else {
                val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                val systemUiVisibility = if (isLightStatusBar) it.decorView.systemUiVisibility or flag
                else it.decorView.systemUiVisibility and flag.inv()
                it.decorView.systemUiVisibility = systemUiVisibility
            }
        }
    }
}
