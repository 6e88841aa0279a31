/*
 * Stateless singleton function that converts any CharSequence to a String through toString.
 */
package com.kakao.taxi.ui.pet.ui

object CharSequenceToString : (CharSequence) -> String {
    override fun invoke(charSequence: CharSequence): String {
        return charSequence.toString()
    }
}
