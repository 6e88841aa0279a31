/*
 * Reference object for AmlCddState.address: get casts the receiver, so a receiver of another type
 * throws ClassCastException.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object AddressProperty : PropertyReference1Impl(
    AmlCddState::class.java,
    "address",
    "getAddress()Lcom/kakao/t/platform_v2/aml/domain/CddAddress;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as AmlCddState).address
}
