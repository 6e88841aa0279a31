/*
 * Provides a shared zero-argument action that does nothing when invoked.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal object NoOpUnitActionA : Function0<Unit> {
    override fun invoke() = Unit
}
