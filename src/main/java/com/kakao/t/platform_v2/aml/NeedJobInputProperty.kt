/*
 * Property reference for AmlCddState.needJobInput; get casts the receiver and returns the Boolean
 * boxed as Any.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object NeedJobInputProperty : PropertyReference1Impl(
    AmlCddState::class.java,
    "needJobInput",
    "getNeedJobInput()Z",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as AmlCddState).needJobInput
}
