/*
 * Function object that maps a CharSequence, such as view text, to its String form.
 */
package com.kakao.taxi.ui.home

object TextStringMapper : Function1<CharSequence, String> {
    override fun invoke(text: CharSequence): String {
        return text.toString()
    }
}
