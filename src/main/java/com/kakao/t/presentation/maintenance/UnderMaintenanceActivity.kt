/*
 * Draws a maintenance notice edge to edge. The window stops fitting system windows, and a listener
 * on the root view pads its top and bottom so the content stays clear of the status bar,
 * navigation bar and keyboard.
 */
package com.kakao.t.presentation.maintenance

import app.databinding3.UnderMaintenanceBinding
import app.identity.IntentFactory
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.View
import base.ui.BaseActivity
import app.di26.AppKoinComponent
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener

/**
 * 서버 점검 안내 화면.
 *
 * 문의 버튼을 누르면 고객센터 화면을 연다.
 */
class UnderMaintenanceActivity : BaseActivity(), AppKoinComponent {
    private val binding by lazy {
        UnderMaintenanceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Lets content draw behind the system bars; the insets listener below is what keeps it
        // from overlapping them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            view.applySystemBarInsets(windowInsets)
        }

        binding.btnInquiry.setThrottledOnClickListener {
            startActivity(IntentFactory.customerCenter())
        }
    }

    companion object {
        // 시스템 바와 IME 영역만큼 상하 패딩을 준다.
        private fun View.applySystemBarInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
            val barInsets = insets.getSystemBarAndImeInsets()
            // Only top and bottom take inset sizes, and the left and right padding stay as they
            // were; for example, a 24px status bar and a 48px navigation bar give 24 top and 48
            // bottom.
            setPadding(paddingLeft, barInsets.top, paddingRight, barInsets.bottom)
            // The insets are returned without being consumed.
            return insets
        }
    }
}
