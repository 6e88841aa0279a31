/*
 * A property reference to saveFavoritePlace in SearchResultContainerState, for selecting that
 * field.
 */
package com.kakao.t.library.placesearch.ui

private val SaveFavoritePlaceProperty = SearchResultContainerState::saveFavoritePlace
