/*
 * Offers one shared zero-argument action; invoking it only returns Unit.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal object NoOpUnitActionC : Function0<Unit> {
    override fun invoke() = Unit
}
