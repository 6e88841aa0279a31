/*
 * Stateless dialog-button configurer that labels a button with the base confirm string;
 * PermissionDeniedDialogConfigurer uses it.
 */
package com.kakao.t.presentation.view.activity

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import com.kakao.taxi.R

internal object ConfirmButtonConfigurer : (ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(R.string.base_confirm)
    }
}
