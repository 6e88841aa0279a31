/*
 * Each Fragment extension builds a standard dialog from string resources and shows it with
 * showSafely. Only the positive button calls the caller's onClickOk callback, and the negative
 * button uses the shared close text.
 */
package sharing.use.dialog

import androidx.fragment.app.Fragment
import com.kakao.taxi.R
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resource3.ResourceHelper
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.ui.util.showSafely

/**
 * Adds an icon ahead of the title and message, which the confirm dialog below lacks.
 */
fun Fragment.showFenteViaNaviDialog(onClickOk: () -> Unit) {
	standardDialog(this) {
		// The icon is only shown when the drawable could be loaded
		val drawable = ResourceHelper.getDrawable(requireContext(), DrawableResourceIds.ic_48_navi)
		if (drawable != null) {
			icon(ImageSource.DrawableSource(drawable))
		}
		title(StringIds.sharing_use_return_navi_dialog_title)
		message(StringIds.sharing_use_return_navi_dialog_message)

		positiveButton {
			text(StringIds.sharing_use_return_navi_dialog_positive_button)
			onClick { onClickOk() }
		}

		negativeButton {
			text(R.string.base_close)
		}
	}.showSafely()
}

/**
 * 대여 확인창.
 */
fun Fragment.showUsingConfirmDialog(onClickOk: () -> Unit) {
	// Uses the same button layout as the navigation dialog but sets no icon.
	standardDialog(this) {
		title(StringIds.sharing_using_confirm_dialog_title)
		message(StringIds.sharing_using_confirm_dialog_message)

		positiveButton {
			text(StringIds.sharing_using_confirm_dialog_positive_button)
			onClick { onClickOk() }
		}

		negativeButton {
			text(R.string.base_close)
		}
	}.showSafely()
}
