/*
 * Works like BoosterPopupPositiveButton but is bound to an OptionSelectFragment: it sets the
 * confirm label, sets LocalUserPrefs.isPlusCallPopup to true, and logs a Tiara event under the
 * fragment's categoryName, named from its screenName plus a fixed suffix.
 */
package com.kakao.taxi.ui.home

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import app.call.session.LocalUserPrefs
import app.taxi.tiara.CallEventLogger

internal class PlusCallPopupConfirmButton(
    private val fragment: OptionSelectFragment
) : (@ParameterName(name = "\$this\$positiveButton") StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(b: StandardDialogScope.ButtonSpecBuilder) {
        b.text(StringResources.base_confirm)
        LocalUserPrefs.isPlusCallPopup = true
        CallEventLogger.addNewTiaraEvent(fragment.categoryName, "${fragment.screenName}_부스터옵션팝업_확인")
    }
}
