package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import api.handleApi
import app.agreement2.OccupancyUseCase
import app.analytics3.ScreenEventSender
import parking.CompositePoiParkingInfo
import product.CompositePoiProductListState
import summary.CompositePoiSummary
import app.review2.ChargerCondition.MoreState.AllShownState
import app.review2.ChargerCondition.MoreState.ShowMoreState
import electro.CompositePoiElectroInfo
import valet.CompositePoiValetInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import tab.CompositePoiTabList
import promotion.CompositePoiCouponBannerState
import promotion.CompositePoiSellingButtonInfo
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import kotlin.reflect.KClass

/**
 * View model for the POI detail screen: it toggles how many rapid-charger items are listed and
 * fetches parking lot occupancy.
 */
class PoiDetailViewModel : BaseViewModel() {
    private val analytics: ScreenEventSender
    private val occupancyUseCase: OccupancyUseCase
    /**
     * Screen state. Only its Success variant is edited here, and always through copy.
     */
    private val state: MutableStateFlow<PoiDetailState>

    /**
     * Flips the electro section between listing every rapid-charger item and listing 4, then logs
     * the charge-more event.
     */
    fun expandOrCollapseElectroCharger() {
        // The section whose list is expanded or collapsed; only the electro info branch matches it.
        val targetClass: KClass<*> = CompositePoiElectroInfo::class
        run {
            // update is inline, so return@run in the non-Success branch leaves run at once and the
            // state is never written. update may also rerun this lambda if another writer changes
            // the state between the read and the compare-and-set, so the lambda only builds copies
            // and has no other effects.
            state.update { currentState ->
                when (currentState) {
                    is PoiDetailState.Success -> {
                        // Each branch applies the same toggle to one section of the Success state.
                        // A class not listed here throws, and nothing in this method catches it.
                        when (targetClass) {
                            CompositePoiSummary::class -> {
                                val newSummary = currentState.poiSummary as CompositePoiElectroInfo
                                // This is the same toggle as in the electro branch: all items on
                                // ShowMoreState, 4 on AllShownState, otherwise unchanged.
                                when (newSummary.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        poiSummary = newSummary.copy(
                                            condition = newSummary.condition.copy(
                                                rapidVisibleItemCount = newSummary.condition.items.size,
                                            ),
                                        ) as CompositePoiSummary,
                                    )
                                    is AllShownState -> currentState.copy(
                                        poiSummary = newSummary.copy(
                                            condition = newSummary.condition.copy(
                                                rapidVisibleItemCount = 4,
                                            ),
                                        ) as CompositePoiSummary,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiTabList::class -> {
                                val newTabList = currentState.tabList as CompositePoiElectroInfo
                                when (newTabList.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        tabList = newTabList.copy(
                                            condition = newTabList.condition.copy(
                                                rapidVisibleItemCount = newTabList.condition.items.size,
                                            ),
                                        ) as CompositePoiTabList,
                                    )
                                    is AllShownState -> currentState.copy(
                                        tabList = newTabList.copy(
                                            condition = newTabList.condition.copy(
                                                rapidVisibleItemCount = 4,
                                            ),
                                        ) as CompositePoiTabList,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiProductListState::class -> {
                                val newProducts = currentState.products as CompositePoiElectroInfo
                                when (newProducts.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        products = newProducts.copy(
                                            condition = newProducts.condition.copy(
                                                rapidVisibleItemCount = newProducts.condition.items.size,
                                            ),
                                        ) as CompositePoiProductListState,
                                    )
                                    is AllShownState -> currentState.copy(
                                        products = newProducts.copy(
                                            condition = newProducts.condition.copy(
                                                rapidVisibleItemCount = 4,
                                            ),
                                        ) as CompositePoiProductListState,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiParkingInfo::class -> {
                                // A null parking section leaves the state unchanged.
                                if (currentState.parkingInfo != null) {
                                    val newParkingInfo = currentState.parkingInfo as CompositePoiElectroInfo

                                    when (newParkingInfo.condition.moreState) {
                                        is ShowMoreState -> currentState.copy(
                                            parkingInfo = newParkingInfo.copy(
                                                condition = newParkingInfo.condition.copy(
                                                    rapidVisibleItemCount = newParkingInfo.condition.items.size,
                                                ),
                                            ) as CompositePoiParkingInfo,
                                        )
                                        is AllShownState -> currentState.copy(
                                            parkingInfo = newParkingInfo.copy(
                                                condition = newParkingInfo.condition.copy(
                                                    rapidVisibleItemCount = 4,

                                                    ),
                                            ) as CompositePoiParkingInfo,
                                        )
                                        else -> currentState
                                    }
                                } else {
                                    currentState
                                }
                            }

                            CompositePoiValetInfo::class -> {
                                // A null valet section leaves the state unchanged.
                                if (currentState.valetInfo != null) {
                                    val newValetInfo = currentState.valetInfo as CompositePoiElectroInfo
                                    when (newValetInfo.condition.moreState) {
                                        is ShowMoreState -> currentState.copy(
                                            valetInfo = newValetInfo.copy(
                                                condition = newValetInfo.condition.copy(
                                                    rapidVisibleItemCount = newValetInfo.condition.items.size,
                                                ),
                                            ) as CompositePoiValetInfo,
                                        )
                                        is AllShownState -> currentState.copy(
                                            valetInfo = newValetInfo.copy(
                                                condition = newValetInfo.condition.copy(
                                                    rapidVisibleItemCount = 4,

                                                    ),
                                            ) as CompositePoiValetInfo,
                                        )
                                        else -> currentState
                                    }
                                } else {
                                    currentState
                                }
                            }

                            CompositePoiElectroInfo::class -> {
                                // When there is no electro section, the state is returned
                                // unchanged and the toggle does nothing.
                                if (currentState.electroInfo != null) {
                                    val newElectroInfo = currentState.electroInfo as CompositePoiElectroInfo
                                    // ShowMoreState widens the visible count to the whole list and
                                    // AllShownState sets it back to 4. With 10 items,
                                    // ShowMoreState sets 10 and AllShownState sets 4. Any other
                                    // moreState keeps the current state.
                                    when (newElectroInfo.condition.moreState) {
                                        is ShowMoreState -> currentState.copy(
                                            electroInfo = newElectroInfo.copy(
                                                condition = newElectroInfo.condition.copy(
                                                    rapidVisibleItemCount = newElectroInfo.condition.items.size,
                                                ),
                                            ),
                                        )
                                        is AllShownState -> currentState.copy(
                                            electroInfo = newElectroInfo.copy(
                                                condition = newElectroInfo.condition.copy(
                                                    rapidVisibleItemCount = 4,

                                                    ),
                                            ),
                                        )
                                        else -> currentState
                                    }
                                } else {
                                    currentState
                                }
                            }

                            CompositePoiSellingButtonInfo::class -> {
                                val newSellingButtonInfo = currentState.sellingButtonInfo as CompositePoiElectroInfo
                                when (newSellingButtonInfo.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        sellingButtonInfo = newSellingButtonInfo.copy(
                                            condition = newSellingButtonInfo.condition.copy(
                                                rapidVisibleItemCount = newSellingButtonInfo.condition.items.size,
                                            ),
                                        ) as CompositePoiSellingButtonInfo,
                                    )
                                    is AllShownState -> currentState.copy(
                                        sellingButtonInfo = newSellingButtonInfo.copy(
                                            condition = newSellingButtonInfo.condition.copy(
                                                rapidVisibleItemCount = 4,
                                            ),
                                        ) as CompositePoiSellingButtonInfo,
                                    )
                                    else -> currentState
                                }
                            }

                            CompositePoiCouponBannerState::class -> {
                                val newCouponBannerInfo = currentState.couponBannerInfo as CompositePoiElectroInfo
                                when (newCouponBannerInfo.condition.moreState) {
                                    is ShowMoreState -> currentState.copy(
                                        couponBannerInfo = newCouponBannerInfo.copy(
                                            condition = newCouponBannerInfo.condition.copy(
                                                rapidVisibleItemCount = newCouponBannerInfo.condition.items.size,
                                            ),
                                        ) as CompositePoiCouponBannerState,
                                    )
                                    is AllShownState -> currentState.copy(
                                        couponBannerInfo = newCouponBannerInfo.copy(
                                            condition = newCouponBannerInfo.condition.copy(
                                                rapidVisibleItemCount = 4,
                                            ),
                                        ) as CompositePoiCouponBannerState,
                                    )
                                    else -> currentState
                                }
                            }

                            else -> throw Exception("not handled class type")
                        }
                    }

                    else -> return@run
                }
            }
        }

        // This is sent after every call, even when the state was not Success, the section was
        // null, or moreState matched neither branch.
        analytics.sendEventMeta(
            ScreenEventSender.Event.PoiDetail.PoiDetailEvChargeMoreEvent,
        )
    }

    /**
     * This sends no request unless the current state is Success with parking info that carries a
     * parkingLotId. The state is read once before the call, so a later change of state does not
     * stop the request. The result reaches onParkingLotOccupancyFetched through handleApi.
     */
    suspend fun fetchParkingLotOccupancy() {
        (state.value as? PoiDetailState.Success)
            ?.parkingInfo
            ?.parkingLotId
            ?.let { parking_lot_id ->
                occupancyUseCase(parking_lot_id).handleApi { occupancy ->
                    onParkingLotOccupancyFetched(occupancy)
                }
            }
    }
}
