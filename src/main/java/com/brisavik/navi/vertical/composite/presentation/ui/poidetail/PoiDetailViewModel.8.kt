package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.lifecycle.viewModelScope
import app.electro.model.BookmarkCategory
import app.electro.model.BookmarkStation
import com.brisavik.navi.vertical.common.exception.getErrorBody
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import commerce.CompositePoiCouponBannerState
import commerce.CompositePoiSellingButtonInfo
import app.composite.CompositeFacade
import electro.CompositePoiElectroInfo
import flow.MutableStateFlow
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.agreement2.PredictOccupancyUseCase
import parking.CompositePoiParkingInfo
import product.CompositePoiProductListState
import app.resources7.NaviVerticalStringIds
import retrofit2.HttpException
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import valet.CompositePoiValetInfo

class PoiDetailViewModel @Inject constructor(
    private val localDataSource: PredictOccupancyUseCase,
    internal val analytics: ScreenEventSender
) : BaseViewModel() {
    internal val state = MutableStateFlow<PoiDetailState>(Loading)

    // Replaces the part of the detail whose type is T with its transformed copy.
    // Parking, valet and electro parts are only replaced when present.
    private inline fun <reified T : Any> PoiDetailState.Success.copyPart(transform: (T) -> T): PoiDetailState.Success =
        when (T::class) {
            // T::class is matched exactly, so a subtype of a listed part falls through to the
            // exception branch.
            CompositePoiSummary::class ->
                copy(poiSummary = transform(poiSummary as T) as CompositePoiSummary)

            CompositePoiTabList::class ->
                copy(tabList = transform(tabList as T) as CompositePoiTabList)

            CompositePoiProductListState::class ->
                copy(products = transform(products as T) as CompositePoiProductListState)

            CompositePoiParkingInfo::class ->
                if (parkingInfo != null) {
                    // A missing optional part returns the state unchanged instead of throwing.
                    copy(parkingInfo = transform(parkingInfo as T) as CompositePoiParkingInfo)
                } else {
                    this
                }

            CompositePoiValetInfo::class ->
                if (valetInfo != null) {
                    copy(valetInfo = transform(valetInfo as T) as CompositePoiValetInfo)
                } else {
                    this
                }

            CompositePoiElectroInfo::class ->
                if (electroInfo != null) {
                    copy(electroInfo = transform(electroInfo as T) as CompositePoiElectroInfo)
                } else {
                    this
                }

            CompositePoiSellingButtonInfo::class ->
                copy(sellingButtonInfo = transform(sellingButtonInfo as T) as CompositePoiSellingButtonInfo)

            CompositePoiCouponBannerState::class ->
                copy(couponBannerInfo = transform(couponBannerInfo as T) as CompositePoiCouponBannerState)

            else -> throw Exception("not handled class type")
        }

    fun registerElectroBookmark(stationId: Int) {
        viewModelScope.launch {
            // 북마크 등록 시, 닿은 순간 업데이트
            analytics.sendEventMeta(
                ScreenEventSender.Event.PoiDetailEvent.PoiDetailEvSearchRegisterEvent, mapOf(
                    "id" to (currentDetail()?.poiSummary?.cid ?: ""),
                    "name" to (currentDetail()?.poiSummary?.name ?: ""),
                )
            )
            // Retries until the compare-and-set succeeds, so a concurrent state change is never
            // overwritten; the transform is reapplied to the latest value each time.
            while (true) {
                val current = state.value
                // When the screen is not showing a loaded detail, the optimistic update is
                // skipped.
                val detail = current as? PoiDetailState.Success ?: break
                val updated = detail.copyPart<CompositePoiElectroInfo> {
                    it.copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered)
                }
                if (state.compareAndSet(current, updated)) break
            }

            // 서버에 북마크 등록 시도
            CompositeFacade.run {
                // 서버에 북마크 추가 요청
                val saveBookmarkStationResult = delegate.saveBookmarkStation(stationId)

                // A null success value skips this block, so neither the Registered state nor the
                // success toast is applied.
                saveBookmarkStationResult.getOrNull()?.let {

                    // 북마크 추가 성공 시 업데이트
                    while (true) {
                        val current = state.value
                        val detail = current as? PoiDetailState.Success
                        // If the detail is no longer loaded, only the state update is skipped; the
                        // success toast is still shown.
                        if (detail != null) {
                            val updated = detail.copyPart<CompositePoiElectroInfo> {
                                it.copy(
                                    bookMarkState = CompositePoiElectroInfo.BookMarkState.Registered(
                                        BookmarkStation(stationId, BookmarkCategory.DEFAULT)
                                    )
                                )
                            }
                            // A lost race rereads the state and rebuilds the Registered copy
                            // before showing the toast.
                            if (!state.compareAndSet(current, updated)) continue
                        }
                        showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_toast)
                        break
                    }
                }
                // On failure, the bookmark state is reset to Unknown before any error toast, so
                // the UI never keeps the optimistic value.
                saveBookmarkStationResult.exceptionOrNull()?.let {

                    // 북마크 추가 실패 시 롤백
                    while (true) {
                        val current = state.value
                        val detail = current as? PoiDetailState.Success ?: break
                        val updated = detail.copyPart<CompositePoiElectroInfo> { electroInfo ->
                            electroInfo.copy(bookMarkState = CompositePoiElectroInfo.BookMarkState.Unknown)
                        }
                        if (state.compareAndSet(current, updated)) break
                    }

                    val errorResp = getErrorBody(it, delegate.retrofit)

                    // Without a parsed error body, the generic failure toast is shown and the
                    // coroutine ends here.
                    if (errorResp == null) {
                        showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_fail_toast)
                        return@launch
                    }
                    when (it) {

                        // 특정 케이스에서만 message를 출력하도록 합니다.
                        is HttpException -> {
                            // Only HTTP 500 shows the server's own message; every other code and
                            // every non-HTTP error shows the generic failure toast.
                            when (it.code()) {
                                500 -> {
                                    showToast(errorResp.message)
                                }

                                else -> {
                                    showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_fail_toast)
                                }
                            }
                        }

                        else -> {
                            showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_save_fail_toast)
                        }
                    }
                }
            }
        }
    }
}
