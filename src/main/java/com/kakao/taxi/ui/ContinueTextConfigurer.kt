/*
 * Dialog button configurer that sets the button's text to the taxi_riding_continue string
 * resource, the same for every button it is given.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import app.resources3.StringResourceIds as StringResources
internal object ContinueTextConfigurer : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.taxi_riding_continue)
    }
}
