package com.kakao.t.presentation.home.biz

import dialog.DialogBuilder
import dialog.DialogIcons
import resources.StringResources

/**
 * 서비스 지역이 아닌 경우 노출하는 얼럿
 */
internal object NotServiceAreaDialogBuilder : (DialogBuilder) -> Unit {

    override fun invoke(dialog: DialogBuilder) {
        // Sets the icon, title and message; buttons are left to the caller.
        with(dialog) {
            icon(DialogIcons.Preset.DefaultDialogIcon2)
            title(StringResources.biz_not_service_area_dialog_title)
            message(StringResources.biz_not_service_area_dialog_message)
        }
    }
}
