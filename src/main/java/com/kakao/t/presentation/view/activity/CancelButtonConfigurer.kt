/*
 * Stateless dialog-button configurer that labels the button with the base cancel string resource.
 */
package com.kakao.t.presentation.view.activity

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import com.kakao.taxi.R

internal object CancelButtonConfigurer : (ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(R.string.base_cancel)
    }
}
