/*
 * A property reference to the state's deleteFavorite field, usable as a selector.
 */
package com.kakao.t.library.placesearch.ui

internal val DeleteFavoriteProperty = SearchResultContainerState::deleteFavorite
