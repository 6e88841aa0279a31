/*
 * Shown when the network is unreachable. A retry button starts the intent from
 * Navigation.restart() only once the device reports a connection. The root gets the same
 * edge-to-edge inset padding as the maintenance screen.
 */
package com.kakao.t.presentation.network

import app.databinding3.HomeNetworkErrorBinding
import app.navigation.Navigation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import base.ui.BaseActivity
import app.lorbeto.DeviceHelper.isNetworkConnected
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

class NetworkErrorActivity : BaseActivity() {
    private val binding by lazy {
        HomeNetworkErrorBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            view.applySystemBarInsets(windowInsets)
        }

        binding.btnRetry.setThrottledOnClickListener {
            // While still offline the tap does nothing, so the user stays here and can retry
            // again.
            if (isNetworkConnected()) {
                startActivity(Navigation.restart())
            }
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, NetworkErrorActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK empties the existing task, so this screen becomes its
                // only activity and Back cannot return to the screen that failed; NEW_TASK also
                // permits a non-activity Context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }

        // 시스템 바와 IME 영역만큼 상하 패딩을 준다.
        private fun View.applySystemBarInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
            val barInsets = insets.getSystemBarAndImeInsets()
            // Vertical padding is replaced each time insets arrive, while horizontal padding keeps
            // the layout's values.
            setPadding(paddingLeft, barInsets.top, paddingRight, barInsets.bottom)
            return insets
        }
    }
}
