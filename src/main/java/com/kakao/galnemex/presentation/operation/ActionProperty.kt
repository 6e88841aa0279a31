/*
 * Exposes OperationState's action as a property-reference object, so code expecting a KProperty1
 * can select it.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object ActionProperty : PropertyReference1Impl(
    OperationState::class.java,
    "action",
    "getAction()Lcom/kakao/galnemex/presentation/operation/model/OperationAction;",
    0
) {
    /**
     * The unchecked cast throws ClassCastException for any non-OperationState receiver.
     */
    override fun get(o: Any?): Any? = (o as OperationState).action
}
