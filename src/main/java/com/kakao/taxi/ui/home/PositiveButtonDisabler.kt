/*
 * Turns off the dialog's positive button by setting its enabled flag to false.
 */
package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope

internal object PositiveButtonDisabler : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {
        scope.positiveButton { enabled(false) }
    }
}
