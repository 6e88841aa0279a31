/*
 * Calls the fragment's refreshOptions with true, for use as a no-argument callback.
 */
package com.kakao.logistics.feature.order.orderform

import kotlin.Unit
import kotlin.jvm.internal.Lambda

internal class RefreshOptionsLambda(
    private val fragment: OrderFormFragment
) : Lambda<Unit>(0), Function0<Unit> {
    public override fun invoke() {
        fragment.refreshOptions(true)
    }
}
