/*
 * Fills the dialog's list with a SelectionAdapter over the given option strings.
 */
package com.kakao.wheel.presentation.fragment

import app.dialog.OptionDialog.ListBuilder
import app.dialog.SelectionAdapter
import com.kakao.wheel.domain.model.api.WheelCall

internal class NotMeetDriverListBuilder(
    private val list: List<String>,
    private val fragment: DrivingFragment,
    private val call: WheelCall
) : (ListBuilder) -> Unit {
    override fun invoke(builder: ListBuilder) {
        // Each tap on an option is routed, by its position, to NotMeetDriverSelectionHandler for
        // this fragment and call.
        builder.adapter(
            SelectionAdapter(
                list,
                false,
                -1,
                NotMeetDriverSelectionHandler(fragment, call)
            )
        )
    }
}
