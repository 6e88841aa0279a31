/*
 * Function object turning any CharSequence into its String form via toString.
 */
package com.kakao.taxi.ui.home

import kotlin.jvm.functions.Function1

internal object CharSequenceToStringRef : Function1<CharSequence, String> {
    override fun invoke(source: CharSequence): String = source.toString()
}
