/*
 * Builds the alert shown when a route includes a ferry: confirm runs the supplied callback, and
 * cancel is given no handler.
 */
package com.kakao.navi.presentation.screen.main

import app.rx.DialogBuilder as AlertDialogBuilder
import com.kakao.taxi.R.string as StringResources

internal class FerryRouteErrorDialog(
    private val onConfirm: () -> Unit
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(dialog: AlertDialogBuilder) {
        dialog.message(StringResources.navi_error_route_includes_ferry)
        dialog.positive(StringResources.base_confirm) { onConfirm() }
        dialog.negative(StringResources.base_cancel)
    }
}
