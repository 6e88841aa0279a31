/*
 * A two-argument callback over an InputSource and a String whose invoke has no effect.
 */
package com.kakao.wheel.presentation.fragment

import input.InputSource
import kotlin.jvm.internal.Lambda

internal object NoOpCallbackFunction : Lambda<Unit>(2), (InputSource, String) -> Unit {

    // Both arguments are intentionally ignored.
    override fun invoke(source: InputSource, value: String) {
    }
}
