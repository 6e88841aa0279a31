package com.kakao.t.contract.search

import com.kakao.t.common.util.search.permission.model.PermissionState
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.model.search.SearchPoint
import com.kakao.t.plugin.place.model.HistoryItem
import io.reactivex.Observable

/**
 * The place search screen as its presenter sees it: the user's actions as streams, and the
 * answer to the voice search permission check.
 */
interface SearchContract {
    /** The text of the search field on every change. */
    fun searchTextChanged(): Observable<String>

    /** A text suggestion picked: its text is searched. */
    fun suggestionSelected(): Observable<String>

    /** A place suggestion picked as the search's place. */
    fun suggestionPlaceSet(): Observable<SearchResult.Place>

    /** A non-blank search submitted from the keyboard. */
    fun search(): Observable<String>

    fun up(): Observable<Unit>

    fun suggestNewPlace(): Observable<Unit>

    fun work(): Observable<Unit>

    fun home(): Observable<Unit>

    fun mapLocation(): Observable<Unit>

    fun nearby(): Observable<Unit>

    fun currentLocation(): Observable<Unit>

    /** The history entries checked for deletion. */
    fun deleteHistories(): Observable<List<HistoryItem>>

    fun resume(): Observable<Unit>

    fun withPermissionState(state: PermissionState)

    /** A picked place, checked (far origin, unknown destination) before it is returned. */
    fun returnResult(): Observable<SearchPoint>

    /** A picked place returned as it is. */
    fun returnResultWithoutCheck(): Observable<SearchPoint>

    fun showAppPermission(): Observable<Unit>

    /** A row's map button: the row and the list it is in. */
    fun clickMap(): Observable<Pair<HistoryItem, Pointable.Source>>

    /** The section ("address" or "place") whose next page is asked for. */
    fun moreData(): Observable<String>
}
