/*
 * A dialog fragment that shows a Compose loading screen with an optional message, both read from
 * its arguments. The window is transparent, centered and not cancelable. A key listener dismisses
 * it on a back press only when KEY_CANCEL_ON_BACK is true in the arguments.
 */
package com.brisavik.navi.component.ui.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.ui.platform.ComposeView
import app.buttons.LoadingDialogScreen
import app.design.typography.TDesignTheme

class LoadingDialogFragment : AppCompatDialogFragment() {
    companion object {
        const val KEY_MSG = "key_msg"
        const val KEY_CANCEL_ON_BACK = "key_cancel_on_back"

        /**
         * A null bundle is allowed. It means no message and no dismissal on back.
         */
        fun newInstance(bundle: Bundle?): LoadingDialogFragment {
            val f = LoadingDialogFragment()
            f.arguments = bundle
            return f
        }
    }

    private fun shouldCancelOnBack(): Boolean {
        // Gives false when the arguments are null or the key is missing.
        return arguments?.getBoolean(KEY_CANCEL_ON_BACK, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TDesignTheme {
                    // Read inside the composition, so a missing KEY_MSG passes null straight to
                    // the screen.
                    val msg = arguments?.getString(KEY_MSG)
                    LoadingDialogScreen(msg)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is null if the fragment is not shown as a dialog, and then this whole setup
        // is skipped.
        dialog?.apply {
            // 배경 투명
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 화면 중앙
            window?.setGravity(android.view.Gravity.CENTER)
            // 기본 동작: 뒤로가기 막기
            this.setCancelable(false)
            // 필요하면 특정 조건에서만 dismiss 허용
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (shouldCancelOnBack()) dismiss()
                }
                // Returns false even after dismissing, so the key event is never reported as
                // consumed.
                false
            }
        }
    }
}
