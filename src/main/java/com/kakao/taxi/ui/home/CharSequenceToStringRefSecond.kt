/*
 * Another singleton function that converts a CharSequence to String through toString.
 */
package com.kakao.taxi.ui.home

import kotlin.jvm.functions.Function1

internal object CharSequenceToStringRefSecond : Function1<CharSequence, String> {
    override fun invoke(source: CharSequence): String = source.toString()
}
