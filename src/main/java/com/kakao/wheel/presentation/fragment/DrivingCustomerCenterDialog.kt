/*
 * Builds the customer-center dialog. The dialog can be cancelled, takes its title from a string
 * resource and shows the given labels as a list, and DrivingCustomerCenterList wires that list
 * with the same fragment and call.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class DrivingCustomerCenterDialog(list: MutableList<String>, fragment: DrivingFragment, call: WheelCall) :
    Function1<StandardDialogScope, Unit> {
    private val call: WheelCall

    private val fragment: DrivingFragment

    private val list: MutableList<String>

    init {
        this.list = list
        this.fragment = fragment
        this.call = call
    }

    override operator fun invoke(builder: StandardDialogScope) {
        builder.cancelable(true)
        builder.title(StringIds.wheel_riding_customer_center)
        // The label order must match the positions that DrivingCustomerCenterItemClick handles,
        // which are 0, 1 and 2.
        builder.list(DrivingCustomerCenterList(this.list, this.fragment, this.call))
    }
}
