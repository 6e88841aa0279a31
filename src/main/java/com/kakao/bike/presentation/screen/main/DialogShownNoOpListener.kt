/*
 * Dialog callback that ignores the dialog it receives, null included.
 */
package com.kakao.bike.presentation.screen.main

internal object DialogShownNoOpListener : (androidx.appcompat.app.AlertDialog?) -> Unit {
    override fun invoke(dialog: androidx.appcompat.app.AlertDialog?) {
        // do nothing.
    }
}
