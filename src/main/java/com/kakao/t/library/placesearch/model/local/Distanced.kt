/*
 * Exposes an integer distance for a place, which may be null.
 */
package com.kakao.t.library.placesearch.model.local

interface Distanced {
    val distance: Int?
}
