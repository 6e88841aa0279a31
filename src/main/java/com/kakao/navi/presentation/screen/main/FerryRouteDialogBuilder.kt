/*
 * Builds a confirmation dialog for a route that includes a ferry, running onConfirm only when the
 * user presses the confirm button.
 */
package com.kakao.navi.presentation.screen.main

import app.rx.DialogBuilder as AlertDialogBuilder
import com.kakao.taxi.R

/** Ferry route confirmation dialog builder. */
internal class FerryRouteDialogBuilder(
    private val onConfirm: Function0<Unit>
) : Function1<AlertDialogBuilder, Unit> {

    override fun invoke(builder: AlertDialogBuilder) {
        with(builder) {
            message(R.string.navi_error_route_includes_ferry)
            positive(R.string.base_confirm) { onConfirm() }
            negative(R.string.base_cancel)
        }
    }
}
