/*
 * Configures a dialog button by setting only its continue-riding label; no click handler is
 * attached here.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
internal object ContinueRidingButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        dialogButtonBuilder.text(StringResources.taxi_riding_continue)
    }
}
