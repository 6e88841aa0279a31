/*
 * Exposes OperationState's operationScene, an Async value by its getter signature, as a
 * property-reference object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object OperationSceneProperty : PropertyReference1Impl(
    OperationState::class.java,
    "operationScene",
    "getOperationScene()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).operationScene
}
