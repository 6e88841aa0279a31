/*
 * Turns a thrown error into user feedback for one fragment: a known gateway code gets a
 * dismissable dialog, while other gateway errors and unknown errors get a generic toast and I/O
 * errors get a network toast.
 */
package app.ui.error2

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.dialog.standardDialog
import app.jalleto.api.ErrorCode
import app.resources8.StringIds
import app.util.toast
import com.kakao.t.library.core.util.exception.GatewayException
import java.io.IOException
import timber.log.Timber

class ErrorHandler(private val fragment: Fragment) {

	/**
	 * The context is resolved on first use and then cached, so the fragment only needs to be
	 * attached when the first error is handled.
	 */
	private val contextLazy = lazy { fragment.requireContext() }

	private val context by contextLazy

	private fun getString(@StringRes resId: Int) = context.getString(resId)

	private fun handleGatewayError(e: GatewayException) {
		when (e.code) {
			// Only this gateway code gets a dialog; every other code falls through to the toast.
			ErrorCode.EXCEED_RESERVATION_MAX_COUNT.code -> showDialog(message = getString(StringIds.base_service_unavailable_long))
			else -> toast(context, StringIds.base_error_common)
		}
	}

	private fun showDialog(message: String, title: String? = null, cancelable: Boolean = true) {
		fragment.standardDialog {
			title?.let { title(it) }
			message(message)
			positiveButton {
				text(StringIds.base_confirm)
				onClick {
					dismiss()
				}
			}
			cancelable(cancelable)
		}.show()
	}

	fun handleError(throwable: Throwable, onCommonError: () -> Unit) {
		when (throwable) {
			is GatewayException -> handleGatewayError(throwable)
			is IOException -> toast(context, StringIds.base_network_exception_common)
			else -> {
				toast(context, StringIds.base_error_common)
				// Only this fallback branch calls onCommonError and logs; gateway and I/O errors
				// do neither.
				onCommonError()
				Timber.e(throwable)
			}
		}
	}

}
