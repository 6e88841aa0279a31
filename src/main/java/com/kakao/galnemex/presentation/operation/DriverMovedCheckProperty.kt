/*
 * Reflective property reference for OperationState.isDriverMoved. A receiver of any other type
 * throws ClassCastException.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

object DriverMovedCheckProperty : PropertyReference1Impl(
    OperationState::class.java,
    "isDriverMoved",
    "isDriverMoved()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as OperationState).isDriverMoved
}
