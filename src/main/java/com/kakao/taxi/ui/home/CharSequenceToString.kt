/*
 * Converts any CharSequence to a String through toString, as a reusable function object.
 */
package com.kakao.taxi.ui.home

private object CharSequenceToString : (CharSequence) -> String {
    override fun invoke(value: CharSequence) = value.toString()
}
