/*
 * Property reference for AmlEddState.needCapitalSourceTypeDesc, whose JVM getter returns a
 * boolean; get casts its receiver to AmlEddState.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object NeedCapitalSourceTypeDescProperty : PropertyReference1Impl(
    AmlEddState::class.java,
    "needCapitalSourceTypeDesc",
    "getNeedCapitalSourceTypeDesc()Z",
    0
) {
    override operator fun get(receiver: Any?): Any? = (receiver as AmlEddState).needCapitalSourceTypeDesc
}
