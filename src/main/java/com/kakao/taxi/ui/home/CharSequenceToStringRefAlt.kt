/*
 * Same CharSequence-to-String conversion, kept as a separate singleton function object.
 */
package com.kakao.taxi.ui.home

import kotlin.jvm.functions.Function1

internal object CharSequenceToStringRefAlt : Function1<CharSequence, String> {
    override fun invoke(input: CharSequence): String = input.toString()
}
