/*
 * Fills an info dialog from title and message resource IDs given by the caller. Its single neutral
 * confirm button, when clicked, marks the info dialog as confirmed on the fragment and then
 * dismisses it.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class StandardDialogConfig(
    private val titleRes: Int,
    private val messageRes: Int,
    private val fragment: AfterDispatchingFragment
) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.title(titleRes)
        scope.message(messageRes)
        scope.icon(ImageSource.IconStyle.InfoIcon)
        // A new button config is built on each invoke, carrying the same fragment that its click
        // listener will update.
        scope.neutralButton(ConfirmDismissConfig(fragment))
    }

    /**
     * Confirm button that sets isInfoDialogConfirmed on the fragment to true, then dismisses the dialog.
     */
    private class ConfirmDismissConfig(
        private val fragment: AfterDispatchingFragment
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_confirm)
            builder.onClick(SecondDismissListener(fragment))
        }

        private class SecondDismissListener(
            private val fragment: AfterDispatchingFragment
        ) : (DialogInterface) -> Unit {

            override fun invoke(dialog: DialogInterface) {
                // This sets isInfoDialogConfirmed, which is separate from the isNoticeConfirmed
                // flag set by NeutralButtonConfig. It is set before dismissing.
                fragment.isInfoDialogConfirmed = true
                dialog.dismiss()
            }
        }
    }
}
