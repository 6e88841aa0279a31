/*
 * Stateless function object that converts any CharSequence to a String through toString.
 */
package com.kakao.taxi.ui.home

internal object CharSequenceToStringFirst : Function1<CharSequence, String> {
    override fun invoke(charSequence: CharSequence) = charSequence.toString()
}
