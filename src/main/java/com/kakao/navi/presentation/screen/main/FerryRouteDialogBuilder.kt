package com.kakao.navi.presentation.screen.main

import base.ui.AlertDialogBuilder
import com.kakao.navi.R

/** Ferry route confirmation dialog builder. */
internal class FerryRouteDialogBuilder(
    private val onConfirm: Function0<Unit>
) : Function1<AlertDialogBuilder, Unit> {

    override fun invoke(builder: AlertDialogBuilder) {
        with(builder) {
            message(R.string.navi_error_route_includes_ferry)
            // onConfirm runs only from the positive button.
            positive(R.string.base_confirm) { onConfirm() }
            // Cancel gets no action, so onConfirm is not called.
            negative(R.string.base_cancel)
        }
    }
}
