/*
 * Exposes OperationState's isDriverMoved flag, read through its Boolean getter, as a
 * property-reference object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object DriverMovedFlagProperty : PropertyReference1Impl(
    OperationState::class.java,
    "isDriverMoved",
    "isDriverMoved()Z",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).isDriverMoved
}
