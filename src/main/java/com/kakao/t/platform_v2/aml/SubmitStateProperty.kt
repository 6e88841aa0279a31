/*
 * Reflective getter for the submit Async; a receiver that is not an AmlCddState fails the cast
 * with ClassCastException.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to AmlCddState.submit
object SubmitStateProperty : PropertyReference1Impl(AmlCddState::class.java, "submit", "getSubmit()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AmlCddState).submit
    }
}
