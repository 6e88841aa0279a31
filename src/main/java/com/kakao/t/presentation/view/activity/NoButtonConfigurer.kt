/*
 * Stateless dialog-button configurer that labels the button with the base "no" string resource.
 */
package com.kakao.t.presentation.view.activity

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import com.kakao.taxi.R

internal object NoButtonConfigurer : (ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(R.string.base_no)
    }
}
