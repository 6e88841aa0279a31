/*
 * Function object that turns any CharSequence into a String by calling toString.
 */
package com.kakao.taxi.ui.home

object QueryStringMapper : Function1<CharSequence, String> {
    override fun invoke(text: CharSequence): String {
        return text.toString()
    }
}
