/*
 * Requires a Parcelable result with a location and title, plus nullable address and zipCode.
 */
package com.kakao.t.library.core.model

import android.os.Parcelable

interface SearchResultItem : Parcelable, FavoritePlaceSource {
    val location: Location
    val title: String
    val address: String?
    val zipCode: String?
}
