/*
 * Stateless singleton that only gives a dialog button the shared confirm label; it attaches no
 * click handler.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
internal object ConfirmButtonConfigurer : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
    }
}
