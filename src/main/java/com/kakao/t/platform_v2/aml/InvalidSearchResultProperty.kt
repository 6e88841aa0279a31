/*
 * Reflective getter for invalidSearchResultEvent, typed Throwable; a receiver that is not an
 * AmlCddState fails the cast with ClassCastException.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AmlCddState.invalidSearchResultEvent
object InvalidSearchResultProperty : PropertyReference1Impl(AmlCddState::class.java, "invalidSearchResultEvent", "getInvalidSearchResultEvent()Ljava/lang/Throwable;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AmlCddState).invalidSearchResultEvent
    }
}
