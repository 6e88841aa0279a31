/*
 * A no-argument callback that ignores every call.
 */
package com.kakao.t.library.placesearch.ui.widget

internal object NoOpActionAlt : () -> Unit {
    override fun invoke() {}
}
