/*
 * Property reference for AmlCddState.needJobCode2; get casts the receiver and returns the Boolean
 * boxed as Any.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object NeedJobCode2Property : PropertyReference1Impl(
    AmlCddState::class.java,
    "needJobCode2",
    "getNeedJobCode2()Z",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as AmlCddState).needJobCode2
}
