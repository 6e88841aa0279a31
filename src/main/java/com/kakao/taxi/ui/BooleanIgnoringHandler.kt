/*
 * Function object that accepts a nullable Boolean and discards it without any effect.
 */
package com.kakao.taxi.ui

internal object BooleanIgnoringHandler : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {}
}
