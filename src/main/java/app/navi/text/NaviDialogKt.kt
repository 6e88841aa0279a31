/*
 * Shows a confirmation dialog that asks whether to move to navigation, taking its icon, title,
 * message and button text from resources and handing the caller's listeners on unchanged.
 */
package app.navi.text

import android.app.Activity
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import ui.dialog.DialogUtil

fun Activity.showMoveToNaviDialog(
    positiveListener: ((Boolean) -> Unit)? = null,
    negativeListener: ((Boolean) -> Unit)? = null,
) {
    // with(DialogUtil) brings showConfirmDialog into scope, while getString still resolves on the
    // receiving Activity; either listener may be left null.
    with(DialogUtil) {
        showConfirmDialog(
            title = getString(NaviVerticalStringIds.navi_vertical_composite_poi_go_to_navi_dialog_title),
            msg = getString(NaviVerticalStringIds.navi_vertical_composite_poi_go_to_navi_dialog_message),

            iconRes = DrawableRes.navi_ic_52_category_navi_vertical,
            cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
            okBtnString = getString(NaviVerticalStringIds.navi_vertical_composite_poi_go_to_navi_dialog_go_to_kakao_navi),

            positiveListener = positiveListener,
            negativeListener = negativeListener,
        )
    }
}
