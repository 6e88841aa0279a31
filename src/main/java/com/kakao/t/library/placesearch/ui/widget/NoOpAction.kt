/*
 * A no-argument callback whose invoke does nothing.
 */
package com.kakao.t.library.placesearch.ui.widget

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
