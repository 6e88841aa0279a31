/*
 * A screen-state handler that does nothing, for states that need no reaction.
 */
package com.kakao.t.library.placesearch.ui

internal val IgnoreEventAction: (SearchResultContainerFragment.ScreenState) -> Unit = {}
