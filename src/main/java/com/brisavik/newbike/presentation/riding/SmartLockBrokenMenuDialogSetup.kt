/*
 * Configures a non-cancelable info dialog with the given title and one confirm button that has no
 * click action. The onShow callback runs whenever the dialog's show listener fires.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class SmartLockBrokenMenuDialogSetup(

    private val title: String,

    private val onShow: () -> Unit,

    ) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {

        scope.icon(ImageSource.IconStyle.InfoIcon)

        scope.title(title)

        scope.positiveButton { text(StringIds.base_confirm) }

        scope.cancelable(false)

        scope.dialog.setOnShowListener { onShow() }

    }

}
