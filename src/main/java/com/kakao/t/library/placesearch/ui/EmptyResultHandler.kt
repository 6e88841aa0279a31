/*
 * Accepts a screen state and does nothing with it.
 */
package com.kakao.t.library.placesearch.ui

internal val EmptyResultHandler: (SearchResultContainerFragment.ScreenState) -> Unit = {
}
