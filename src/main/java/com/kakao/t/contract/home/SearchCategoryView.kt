package com.kakao.t.contract.home

import app.nowhere.model.GeoPoint
import com.kakao.t.model.search.SearchPoint
import io.reactivex.Observable

interface SearchCategoryView {
    /** Taps on a row's map button: the place's point and where the tap came from. */
    fun clickMap(): Observable<Pair<GeoPoint, String>>

    /** Asks for the next page of places. */
    fun moreData(): Observable<String>

    /** The place picked from the category list. */
    fun returnCategoryResult(): Observable<SearchPoint>

    fun returnResult(): Observable<SearchPoint>
}
