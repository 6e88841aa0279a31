/*
 * A shared, reusable function object that takes no arguments and does nothing.
 */
package com.kakao.rentcar.presentation.postbooking.info

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
