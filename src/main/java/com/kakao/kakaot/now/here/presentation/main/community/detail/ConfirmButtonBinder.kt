/*
 * Labels a dialog button with the shared confirm string; MaxImageCountDialog binds it as its
 * positive button.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object ConfirmButtonBinder : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(receiver: StandardDialogScope.ButtonSpecBuilder) {
        receiver.text(StringIds.base_confirm)
    }
}
