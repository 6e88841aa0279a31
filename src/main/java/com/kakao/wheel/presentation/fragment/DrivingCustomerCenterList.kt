/*
 * Fills the customer-center dialog's list by giving the builder a SelectionAdapter over the given
 * labels. Row taps go to DrivingCustomerCenterItemClick for the same fragment and call.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.OptionDialog.ListBuilder
import app.dialog.SelectionAdapter

internal class DrivingCustomerCenterList(
    list: MutableList<String>,
    fragment: DrivingFragment,
    call: WheelCall
) : Function1<ListBuilder, Unit> {
    private val call: WheelCall

    private val fragment: DrivingFragment

    private val list: MutableList<String>

    init {
        this.list = list
        this.fragment = fragment
        this.call = call
    }

    override operator fun invoke(builder: ListBuilder) {
        // Each invocation builds a new adapter and click handler. The label list instance is
        // passed as is, so changes to it are seen by the adapter.
        builder.adapter(
            SelectionAdapter(
                this.list,
                false,
                -1,
                DrivingCustomerCenterItemClick(this.fragment, this.call)
            )
        )
    }
}
