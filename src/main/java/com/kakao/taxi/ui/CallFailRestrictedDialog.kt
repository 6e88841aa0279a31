package com.kakao.taxi.ui

import strings.StringResources
import dialog.DialogBuilder
import dialog.DialogIcons

/**
 * Stateless, so one shared object serves every show; it offers only a confirm button, no retry.
 */
internal object CallFailRestrictedDialog : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.title(StringResources.taxi_error_service_restricted_use)
        standardDialog.icon(DialogIcons.DialogIconSet.DefaultDialogIcon2)
        standardDialog.message(StringResources.base_service_unavailable_long)
        standardDialog.positiveButton(CallFailRestrictedButton)
    }
}
