/*
 * Configures a cancelable reservation dialog titled with a fixed string resource, with its list
 * filled by ReserveOptionListConfig. The dialog scope itself is passed along so that a later
 * selection can dismiss the dialog.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda
import app.resources8.StringIds

internal class ReserveDialogConfig(
    private val reserveOptionList: List<String>,
    private val callFragment: NewWheelCallFragment
) : Lambda<Unit>(1), (StandardDialogScope) -> Unit {

    override fun invoke(dialog: StandardDialogScope) {
        dialog.cancelable(true)
        dialog.title(StringIds.wheel_reserve)
        dialog.list(ReserveOptionListConfig(reserveOptionList, callFragment, dialog))
    }
}
