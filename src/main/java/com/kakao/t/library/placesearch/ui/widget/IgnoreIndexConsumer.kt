/*
 * Takes an index and does nothing, for callbacks that need no response.
 */
package com.kakao.t.library.placesearch.ui.widget

internal object IgnoreIndexConsumer : ((Int) -> Unit) {
    override fun invoke(index: Int) {
        // no-op
    }
}
