/*
 * Property reference for AmlEddState.needTransactionPurposeDesc, whose JVM getter returns a
 * boolean; get casts its receiver to AmlEddState.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object NeedTransactionPurposeDescProperty : PropertyReference1Impl(
    AmlEddState::class.java,
    "needTransactionPurposeDesc",
    "getNeedTransactionPurposeDesc()Z",
    0
) {
    override operator fun get(receiver: Any?): Any? = (receiver as AmlEddState).needTransactionPurposeDesc
}
