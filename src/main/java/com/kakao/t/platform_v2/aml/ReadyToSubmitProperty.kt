/*
 * Property reference that calls AmlEddState.isReadyToSubmit() on each get and returns its boolean
 * result.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReadyToSubmitProperty : PropertyReference1Impl(
    AmlEddState::class.java,
    "isReadyToSubmit",
    "isReadyToSubmit()Z",
    0
) {
    override operator fun get(receiver: Any?): Any? = (receiver as AmlEddState).isReadyToSubmit()
}
