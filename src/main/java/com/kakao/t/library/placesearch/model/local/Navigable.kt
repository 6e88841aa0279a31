/*
 * Extends a located place with an optional flag string, which may be null.
 */
package com.kakao.t.library.placesearch.model.local

interface Navigable : Locatable {
    val flag: String?
}
