/*
 * Property reference for AmlCddState.readyForSubmit; a receiver that is not an AmlCddState makes
 * get throw ClassCastException.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReadyForSubmitProperty : PropertyReference1Impl(
    AmlCddState::class.java,
    "readyForSubmit",
    "getReadyForSubmit()Z",
    0
) {
    override fun get(receiver: Any?): Any = (receiver as AmlCddState).readyForSubmit
}
