/*
 * Same conversion as CharSequenceToStringFirst: returns the CharSequence's toString result.
 */
package com.kakao.taxi.ui.home

internal object CharSequenceToStringSecond : Function1<CharSequence, String> {
    override fun invoke(charSequence: CharSequence) = charSequence.toString()
}
