/*
 * Dialog-button configurer that sets the same base "no" label as NoButtonConfigurer and holds no
 * state.
 */
package com.kakao.t.presentation.view.activity

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import com.kakao.taxi.R

internal object NoButtonConfigurerAlt : (ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: ButtonSpecBuilder) {
        builder.text(R.string.base_no)
    }
}
