/*
 * Exposes OperationState's push, an Async value by its getter signature, as a property-reference
 * object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object PushProperty : PropertyReference1Impl(
    OperationState::class.java,
    "push",
    "getPush()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).push
}
