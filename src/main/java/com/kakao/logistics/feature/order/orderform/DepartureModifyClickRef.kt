/*
 * Zero-argument callback that calls the fragment's onDepartureModifyClick each time it runs.
 */
package com.kakao.logistics.feature.order.orderform

internal class DepartureModifyClickRef(
    private val fragment: OrderFormFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onDepartureModifyClick()
    }
}
