/*
 * Shows toasts through one shared context that must be assigned before any method is called.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.StringRes
import app.error.getDefaultMessage
import app.ui.util.toast

@Deprecated("ViewModel 등에서 toast 를 띄우기 위해 임시로 제공하는 Util. 가급적 쓰지 마세요.")
@SuppressLint("StaticFieldLeak")
object ToastUtil {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so every toast
     * call depends on it being set first.
     */
    lateinit var context: Context

    fun toast(@StringRes resId: Int) {
        context.toast(resId)
    }

    /**
     * Builds the text with getDefaultMessage, forwarding showGatewayMessage, which defaults to
     * true.
     */
    fun toastThrowableDefaultMessage(t: Throwable, showGatewayMessage: Boolean = true) {
        context.toast(t.getDefaultMessage(context, showGatewayMessage))
    }

    fun toast(message: CharSequence) {
        context.toast(message)
    }
}
