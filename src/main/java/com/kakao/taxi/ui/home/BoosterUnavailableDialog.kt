package com.kakao.taxi.ui.home

import a20.StringResources
import ay.DialogBuilder
import ay.DialogIcons

/**
 * A cancelable warning shown when no booster option is available. Its button reuses
 * BoosterPopupPositiveButton.
 */
internal object BoosterUnavailableDialog : (@ParameterName(name = "\$this\$standardDialog") DialogBuilder) -> Unit {
    override fun invoke(b: DialogBuilder) {
        b.cancelable(true)
        b.icon(DialogIcons.Preset.Warning)
        b.title(StringResources.taxi_select_booster_popup_title)
        b.message(StringResources.taxi_select_booster_no_available_description)
        b.positiveButton(BoosterPopupPositiveButton)
    }
}
