/*
 * A property reference to searchLastAddress in SearchResultContainerState, for selecting that
 * field.
 */
package com.kakao.t.library.placesearch.ui

private val SearchLastAddressProperty = SearchResultContainerState::searchLastAddress
