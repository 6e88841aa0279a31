/*
 * Reads the same isDriverMoved getter of OperationState as DriverMovedFlagProperty, as a separate
 * property-reference object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object DriverMovedStateProperty : PropertyReference1Impl(
    OperationState::class.java,
    "isDriverMoved",
    "isDriverMoved()Z",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).isDriverMoved
}
