/*
 * Fills the reservation dialog's list with a SelectionAdapter over the option strings. Taps on the
 * list go to ReserveOptionSelectionListener, which holds the fragment and the dialog scope it
 * needs to act on the choice and to dismiss the dialog.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.OptionDialog
import app.dialog.SelectionAdapter
import app.dialog.StandardDialogScope
import kotlin.jvm.internal.Lambda

internal class ReserveOptionListConfig(
    private val reserveOptionList: List<String>,
    private val callFragment: NewWheelCallFragment,
    private val dialog: StandardDialogScope
) : Lambda<Unit>(1), (OptionDialog.ListBuilder) -> Unit {

    override fun invoke(list: OptionDialog.ListBuilder) {
        list.adapter(SelectionAdapter(reserveOptionList, false, -1, ReserveOptionSelectionListener(callFragment, dialog)))
    }
}
