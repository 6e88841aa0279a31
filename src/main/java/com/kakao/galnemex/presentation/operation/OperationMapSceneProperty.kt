/*
 * Exposes OperationState's operationMapScene, typed as OperationMapScene by the getter signature,
 * as a property-reference object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object OperationMapSceneProperty : PropertyReference1Impl(
    OperationState::class.java,
    "operationMapScene",
    "getOperationMapScene()Lcom/kakao/galnemex/presentation/operation/model/OperationMapScene;",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).operationMapScene
}
