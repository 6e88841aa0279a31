package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object CameraPositionProperty : PropertyReference1Impl(
    OperationState::class.java,
    "cameraPosition",
    "getCameraPosition()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Reads cameraPosition; a receiver that is not an OperationState throws ClassCastException.
     */
    override fun get(o: Any?): Any? = (o as OperationState).cameraPosition
}
