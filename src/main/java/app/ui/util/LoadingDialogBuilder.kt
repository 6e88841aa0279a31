/*
 * Builds a full-screen, dimmed loading dialog with an optional message and a Lottie progress
 * animation. The dialog is created once per builder, and build only configures and returns that
 * same instance.
 */
package app.ui.util

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.kakao.taxi.R
import com.airbnb.lottie.LottieAnimationView
import ui.resources.StyleResources

internal class LoadingDialogBuilder(
    val context: Context,
    val message: String? = null,
    val cancelable: Boolean = false,
    val onCancel: (() -> Unit)? = null
) {

    private val dialog: AppCompatDialog =
        AppCompatDialog(context, StyleResources.ThemeOverlay_Renbeza_FullscreenDialog)

    fun build(): Dialog {
        dialog.window?.setDimAmount(0.3f)
        dialog.setContentView(R.layout.core_util_loading_dialog)
        // A null or blank message leaves the message view as the layout defines it.
        message?.takeIf {
            it.isNotBlank()
        }?.let {
            dialog.findViewById<TextView>(R.id.tv_message)?.apply {
                visibility = View.VISIBLE
                text = message
            }
        }

        dialog.setCancelable(cancelable)
        // Without onCancel, no cancel listener is set.
        onCancel?.run {
            dialog.setOnCancelListener {
                this()
            }
        }

        // Taps outside never dismiss the dialog, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false)

        dialog.setOnShowListener {
            dialog.findViewById<LottieAnimationView>(R.id.iv_progress)?.apply {
                // 다이얼로그가 표시될 때 로딩 애니메이션 재개
                resumeAnimation()
            }
        }

        return dialog
    }
}
