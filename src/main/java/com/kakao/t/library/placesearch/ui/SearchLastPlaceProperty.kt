/*
 * A property reference to searchLastPlace in SearchResultContainerState, for selecting that field.
 */
package com.kakao.t.library.placesearch.ui

private val SearchLastPlaceProperty = SearchResultContainerState::searchLastPlace
