/*
 * Configures a standard dialog with a positive button that dismisses the given Dialog when
 * clicked.
 */
package com.kakao.t.presentation.home.biz

import android.app.Dialog
import app.dialog.StandardDialogScope

class DialogUpdater(private val dialog: Dialog) : Function1<StandardDialogScope, Unit> {

    override fun invoke(scope: StandardDialogScope) {
        scope.positiveButton(PositiveButtonConfig(dialog))
    }
}
