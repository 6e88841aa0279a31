/*
 * Reflective property reference for OperationState.push, an Async value. get casts its receiver
 * before reading it.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

object PushStateProperty : PropertyReference1Impl(
    OperationState::class.java,
    "push",
    "getPush()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as OperationState).push
}
