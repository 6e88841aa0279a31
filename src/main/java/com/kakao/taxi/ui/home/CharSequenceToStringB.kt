/*
 * Function object that turns any CharSequence into its String form.
 */
package com.kakao.taxi.ui.home

internal object CharSequenceToStringB : (CharSequence) -> String {
    override fun invoke(text: CharSequence): String {
        return text.toString()
    }
}
