package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.lifecycle.viewModelScope
import app.electro.model.BookmarkStation
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import app.composite.CompositeFacade
import electro.CompositePoiElectroInfo
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import parking.CompositePoiParkingInfo
import product.CompositePoiProductListState
import promotion.CompositePoiCouponBannerState
import promotion.CompositePoiSellingButtonInfo
import app.resources7.NaviVerticalStringIds
import store.AtomicStateHolder
import summary.CompositePoiSummary
import tab.CompositePoiTabList
import app.agreement2.PredictOccupancyUseCase
import valet.CompositePoiValetInfo

// This file shows part of PoiDetailViewModel: the electro bookmark deletion path, which
// updates the detail state for the current POI and reports the result.
// Used here, declared in other parts:
//   fun currentDetail(): PoiDetailState.Success?
class PoiDetailViewModel : BaseViewModel() {
    internal val analytics: ScreenEventSender

    private val localDataSource: PredictOccupancyUseCase

    /**
     * Every write in this method goes through compareAndSet against the value just read, so
     * writers racing on this holder don't lose each other's changes.
     */
    internal val state: AtomicStateHolder<PoiDetailState>

    /**
     * Changes the bookmark state of the current POI's electro section in three phases. It first
     * marks the bookmark NotRegistered before the request so the UI reacts at once. It then sets
     * Unknown on success or Registered(bookmarkStation) on failure. Each phase writes through its
     * own compareAndSet retry loop.
     */
    fun deleteElectroBookmark(bookmarkStation: BookmarkStation) {
        // Optimistic UI update → server call → revert on failure.
        viewModelScope.launch {
            // The event is sent before any state change, and also when currentDetail() returns
            // null.
            analytics.sendEventMeta(
                ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailEvChargeSearchDeleteEvent,
                mapOf("id" to (currentDetail()?.poiSummary?.cid ?: ""), "name" to (currentDetail()?.poiSummary?.name ?: "")),
            )
            // 1) 로컬 상태 삭제상태로 바꾸기.
            while (true) {
                val previous = state.value
                // A state that is not Success is left untouched and ends the loop, but the server
                // request below is still sent.
                var detail = previous as? PoiDetailState.Success ?: break
                // Only the section whose type matches the target class is updated.
                val targetClass: KClass<*> = CompositePoiElectroInfo::class
                // targetClass is fixed to CompositePoiElectroInfo::class just above, so only the
                // electroInfo branch is taken. The other branches cast their section to
                // CompositePoiElectroInfo and would throw ClassCastException if that section is
                // not one.
                detail = when (targetClass) {
                    CompositePoiSummary::class -> detail.copy(
                        poiSummary = (detail.poiSummary as CompositePoiElectroInfo)
                            .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiSummary
                    )
                    CompositePoiTabList::class -> detail.copy(
                        tabList = (detail.tabList as CompositePoiElectroInfo)
                            .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiTabList
                    )
                    CompositePoiProductListState::class -> detail.copy(
                        products = (detail.products as CompositePoiElectroInfo)
                            .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiProductListState
                    )
                    CompositePoiParkingInfo::class -> if (detail.parkingInfo != null) {
                        detail.copy(
                            parkingInfo = (detail.parkingInfo as CompositePoiElectroInfo)
                                .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiParkingInfo
                        )
                    } else {
                        detail
                    }
                    CompositePoiValetInfo::class -> if (detail.valetInfo != null) {
                        detail.copy(
                            valetInfo = (detail.valetInfo as CompositePoiElectroInfo)
                                .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiValetInfo
                        )
                    } else {
                        detail
                    }
                    // A POI without electroInfo keeps its detail as is, so the compareAndSet below
                    // writes back the same value.
                    CompositePoiElectroInfo::class -> if (detail.electroInfo != null) {
                        detail.copy(
                            electroInfo = (detail.electroInfo as CompositePoiElectroInfo)
                                .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered)
                        )
                    } else {
                        detail
                    }
                    CompositePoiSellingButtonInfo::class -> detail.copy(
                        sellingButtonInfo = (detail.sellingButtonInfo as CompositePoiElectroInfo)
                            .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiSellingButtonInfo
                    )
                    CompositePoiCouponBannerState::class -> detail.copy(
                        couponBannerInfo = (detail.couponBannerInfo as CompositePoiElectroInfo)
                            .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.NotRegistered) as CompositePoiCouponBannerState
                    )
                    else -> throw Exception("not handled class type")
                }
                // compareAndSet fails when another writer replaced the state after it was read.
                // The loop then rebuilds the change from the newer value, so a concurrent update
                // is not overwritten.
                if (state.compareAndSet(previous, detail)) break
            }

            // 2) 서버에 bookmark 삭제 요청
            val result = CompositeFacade.delegate.deleteBookmarkStation(
                bookmarkStation.stationId,
                bookmarkStation.category
            )
            result.onSuccess {
                while (true) {
                    val previous = state.value
                    val detail = previous as? PoiDetailState.Success
                    // When the state is no longer Success the update is skipped, but the toast
                    // below is still shown.
                    if (detail != null) {
                        val targetClass: KClass<*> = CompositePoiElectroInfo::class
                        // On success the bookmark state becomes Unknown, not the NotRegistered set
                        // in step 1.
                        val updated = when (targetClass) {
                            CompositePoiSummary::class -> detail.copy(
                                poiSummary = (detail.poiSummary as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiSummary
                            )
                            CompositePoiTabList::class -> detail.copy(
                                tabList = (detail.tabList as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiTabList
                            )
                            CompositePoiProductListState::class -> detail.copy(
                                products = (detail.products as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiProductListState
                            )
                            CompositePoiParkingInfo::class -> if (detail.parkingInfo != null) {
                                detail.copy(
                                    parkingInfo = (detail.parkingInfo as CompositePoiElectroInfo)
                                        .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiParkingInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiValetInfo::class -> if (detail.valetInfo != null) {
                                detail.copy(
                                    valetInfo = (detail.valetInfo as CompositePoiElectroInfo)
                                        .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiValetInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiElectroInfo::class -> if (detail.electroInfo != null) {
                                detail.copy(
                                    electroInfo = (detail.electroInfo as CompositePoiElectroInfo)
                                        .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown)
                                )
                            } else {
                                detail
                            }
                            CompositePoiSellingButtonInfo::class -> detail.copy(
                                sellingButtonInfo = (detail.sellingButtonInfo as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiSellingButtonInfo
                            )
                            CompositePoiCouponBannerState::class -> detail.copy(
                                couponBannerInfo = (detail.couponBannerInfo as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Unknown) as CompositePoiCouponBannerState
                            )
                            else -> throw Exception("not handled class type")
                        }
                        // On a lost race the loop restarts before the toast, so the toast is shown
                        // once per result.
                        if (!state.compareAndSet(previous, updated)) continue
                    }
                    // Reached after the update commits, or when there was no Success state to
                    // update.
                    showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_delete_toast)
                    break
                }
            }
            // 2-2) 서버에서 실패한 경우 → ui 다시 롤백.
            result.exceptionOrNull()?.let {
                // Runs only when the request failed. The onSuccess block above and this block
                // never both run, since the result holds either a value or an exception.
                while (true) {
                    val previous = state.value
                    val detail = previous as? PoiDetailState.Success
                    if (detail != null) {
                        val targetClass: KClass<*> = CompositePoiElectroInfo::class
                        // Rolls back to Registered with the station passed in, not with whatever
                        // the section held before step 1.
                        val updated = when (targetClass) {
                            CompositePoiSummary::class -> detail.copy(
                                poiSummary = (detail.poiSummary as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiSummary
                            )
                            CompositePoiTabList::class -> detail.copy(
                                tabList = (detail.tabList as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiTabList
                            )
                            CompositePoiProductListState::class -> detail.copy(
                                products = (detail.products as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiProductListState
                            )
                            CompositePoiParkingInfo::class -> if (detail.parkingInfo != null) {
                                detail.copy(
                                    parkingInfo = (detail.parkingInfo as CompositePoiElectroInfo)
                                        .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiParkingInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiValetInfo::class -> if (detail.valetInfo != null) {
                                detail.copy(
                                    valetInfo = (detail.valetInfo as CompositePoiElectroInfo)
                                        .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiValetInfo
                                )
                            } else {
                                detail
                            }
                            CompositePoiElectroInfo::class -> if (detail.electroInfo != null) {
                                detail.copy(
                                    electroInfo = (detail.electroInfo as CompositePoiElectroInfo)
                                        .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation))
                                )
                            } else {
                                detail
                            }
                            CompositePoiSellingButtonInfo::class -> detail.copy(
                                sellingButtonInfo = (detail.sellingButtonInfo as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiSellingButtonInfo
                            )
                            CompositePoiCouponBannerState::class -> detail.copy(
                                couponBannerInfo = (detail.couponBannerInfo as CompositePoiElectroInfo)
                                    .copy(bookmarkState = CompositePoiElectroInfo.BookMarkState.Registered(bookmarkStation)) as CompositePoiCouponBannerState
                            )
                            else -> throw Exception("not handled class type")
                        }
                        if (!state.compareAndSet(previous, updated)) continue
                    }
                    // Reached after the rollback commits, or when there was no Success state to
                    // roll back.
                    showToast(NaviVerticalStringIds.navi_vertical_composite_poi_electro_bookmark_delete_fail_toast)
                    break
                }
            }
        }
    }
}
