/*
 * Sets up the dialog's no button so that a click dismisses the dialog and moves the fragment to
 * its non-owner state.
 */
package com.kakao.t.platform_v2.aml

import app.dialog.StandardDialogScope
import app.resources8.StringIds

class NegativeButtonConfig(private val fragment: AmlCddFragment) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(buttonSpecBuilder: StandardDialogScope.ButtonSpecBuilder) {
        buttonSpecBuilder.text(StringIds.base_no)
        buttonSpecBuilder.onClick(NegativeDismissAction(this.fragment))
    }
}
