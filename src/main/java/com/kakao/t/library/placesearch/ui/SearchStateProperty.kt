/*
 * A property reference to searchState in SearchResultContainerState, for selecting that field.
 */
package com.kakao.t.library.placesearch.ui

private val SearchStateProperty = SearchResultContainerState::searchState
