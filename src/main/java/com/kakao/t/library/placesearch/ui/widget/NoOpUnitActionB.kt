/*
 * Holds a shared zero-argument callback whose invocation has no effect.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal object NoOpUnitActionB : Function0<Unit> {
    override fun invoke() = Unit
}
