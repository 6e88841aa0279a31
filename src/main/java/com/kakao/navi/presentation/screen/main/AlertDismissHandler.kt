/*
 * Ignores the dialog it receives, whether it is null or not.
 */
package com.kakao.navi.presentation.screen.main

/** No-op callback. */
internal object AlertDismissHandler : Function1<androidx.appcompat.app.AlertDialog?, Unit> {

    override fun invoke(alertDialog: androidx.appcompat.app.AlertDialog?) {}
}
