/*
 * A property reference to favoriteDialogInfo in SearchResultContainerState, for selecting that
 * field.
 */
package com.kakao.t.library.placesearch.ui

private val FavoriteDialogInfoProperty = SearchResultContainerState::favoriteDialogInfo
