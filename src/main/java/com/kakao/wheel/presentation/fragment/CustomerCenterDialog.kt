/*
 * Builds the cancelable customer center dialog for a call, with a title and a list of the given
 * items.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.domain.model.api.WheelCall
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * StandardDialog builder: cancelable(true), title(wheel_riding_customer_center),
 * list of the given items handled by CustomerCenterItemClick.
 */
internal class CustomerCenterDialog(
    private val items: List<String>,
    private val fragment: DrivingFragment,
    private val call: WheelCall,
) : (StandardDialogScope) -> Unit {
    override fun invoke(scope: StandardDialogScope) {
        scope.cancelable(true)
        scope.title(StringIds.wheel_riding_customer_center)
        // Item order must match the click indices: 0 opens the not-meet-driver dialog, 1 phones
        // the center, and 2 shows police types.
        scope.list(
            CustomerCenterList(items, fragment, call)
        )
    }
}
