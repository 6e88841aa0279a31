/*
 * Stores text typed for an input pickup method on the order form view model, branching on the held
 * method's subtype.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

internal class CustomPickupMethodInput(
    val holder: OrderFormViewAction.PickupMethodHolder,
    val fragment: OrderFormFragment
) :
    Function1<String, Unit> {
    override fun invoke(customPickupMethod: String) {
        // Only the unmanned box branch also records the held method's info as latest; any subtype
        // other than the two input kinds is ignored.
        when (holder.pickupMethod) {
            is PickupMethod.InputPickupMethod.UnmannedBoxPickupMethod -> {
                fragment.orderFormViewModel.setUnmannedBoxPickupMethod(customPickupMethod)
                fragment.orderFormViewModel.latestPickupMethodInfo = holder.pickupMethod.info
            }

            is PickupMethod.InputPickupMethod.UserInputPickupMethod -> {
                fragment.orderFormViewModel.customPickupMethod = customPickupMethod
            }

            else -> {}
        }
    }
}
