/*
 * Builds a confirm button whose click records on the fragment that the notice was acknowledged,
 * then closes the dialog.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * Confirm button that sets isNoticeConfirmed on the fragment to true and then dismisses the dialog.
 */
internal class NeutralButtonConfig(
    private val fragment: AfterDispatchingFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(StringIds.base_confirm)
        // A new listener is created per invoke, bound to the same fragment this config holds.
        builder.onClick(DismissAndMarkListener(fragment))
    }

    private class DismissAndMarkListener(
        private val fragment: AfterDispatchingFragment
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // Setting the flag before dismissing means anything reacting to the dismissal already
            // observes the confirmed state.
            fragment.isNoticeConfirmed = true
            dialog.dismiss()
        }
    }
}
