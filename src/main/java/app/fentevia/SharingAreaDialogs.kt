/*
 * Shows two standard dialogs, one for a spot where returning isn't allowed and one for an area
 * outside service, from a Fragment or an Activity. Each public function builds its dialog with
 * standardDialog and passes it to showSafely. The Fragment and Activity variants share a private
 * builder, so they show the same content. The only button is a close button that runs the caller's
 * callback, which does nothing by default.
 */
package app.fentevia

import android.app.Activity
import androidx.fragment.app.Fragment
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.dialog.standardDialog
import app.ui.util.showSafely

/**
 * Error icon, fixed title, the caller's message, then one close button.
 */
private fun StandardDialogScope.buildCanNotReturnArea(
    message: String,
    onClickClose: () -> Unit,
) {
    icon(ImageSource.IconStyle.ErrorIcon)
    title(app.resources6.StringIds.sharing_destination_search_can_not_return_area_title)
    message(message)
    negativeButton {
        text(app.resources8.StringIds.base_close)
        // The listener drops the dialog argument and only runs onClickClose.
        onClick(CanNotReturnCloseListener(onClickClose))
    }
}

/**
 * Warning icon and title only; unlike the can-not-return dialog, it takes no message.
 */
private fun StandardDialogScope.buildNoServiceArea(onClickClose: () -> Unit) {
    icon(ImageSource.IconStyle.WarningIcon)
    title(app.resources6.StringIds.sharing_destination_search_no_service_area_title)
    negativeButton {
        text(app.resources8.StringIds.base_close)
        onClick(NoServiceCloseListener(onClickClose))
    }
}

/**
 * 반납 금지 구역: 해당 위치에는 반납할 수 없습니다.<br>
 * 닫기 버튼 있음
 */
fun Fragment.showCanNotReturnArea(
    message: String,
    onClickClose: () -> Unit = DefaultFragmentCanNotReturnClose,
) {
    showSafely(
        standardDialog(this) {
            buildCanNotReturnArea(message, onClickClose)
        }
    )
}


/**
 * 서비스 운영 구역이 아닙니다.
 * 닫기 버튼 있음
 */
fun Fragment.showNoServiceArea(
    onClickClose: () -> Unit = DefaultFragmentNoServiceClose,
) {
    showSafely(
        standardDialog(this) {
            buildNoServiceArea(onClickClose)
        }
    )
}

/**
 * 반납 금지 구역: 해당 위치에는 반납할 수 없습니다.<br>
 * 닫기 버튼 있음
 */
fun Activity.showCanNotReturnArea(
    message: String,
    onClickClose: () -> Unit = DefaultActivityCanNotReturnClose,
) {
    showSafely(
        standardDialog(this) {
            buildCanNotReturnArea(message, onClickClose)
        }
    )
}

/**
 * 서비스 운영 구역이 아닙니다.
 * 닫기 버튼 있음
 */
fun Activity.showNoServiceArea(
    onClickClose: () -> Unit = DefaultActivityNoServiceClose,
) {
    showSafely(
        standardDialog(this) {
            buildNoServiceArea(onClickClose)
        }
    )
}
