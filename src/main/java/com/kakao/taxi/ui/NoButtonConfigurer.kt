/*
 * Stateless singleton that only gives a dialog button the "no" label; it attaches no click
 * handler.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
internal object NoButtonConfigurer : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringResources.taxi_no)
    }
}
