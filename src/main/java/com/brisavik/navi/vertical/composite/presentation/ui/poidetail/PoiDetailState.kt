/*
 * Models the POI detail screen as either a loading marker or a loaded snapshot that bundles
 * summary, occupancy prediction, tabs, products, optional parking, valet and electro data, a
 * selling button and a coupon banner. Success holds only vals, so callers change one part at a
 * time through the type-keyed updateSubState, which hands back a new copy. The companion supplies
 * a fully populated sample snapshot.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo
import app.composite.model.CompositeState
import app.place2.CompositePoiSummary
import poi.tab.CompositePoiTabList
import app.review2.CompositePoiElectroInfo
import app.parking11.CompositePoiParkingInfo
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet.CompositePoiValetInfo
import parking.occupancy.OccupancyState

sealed class PoiDetailState {

    /**
     * Has no fields, so updateSubState only becomes available once a Success has been built.
     */
    data object Loading : PoiDetailState()
    /**
     * Only parkingInfo, valetInfo and electroInfo may be null; every other part must be present
     * for this state to exist.
     */
    data class Success(
        val poiSummary: CompositePoiSummary,
        val predictState: OccupancyState,
        val tabList: CompositePoiTabList,
        val products: CompositeState,
        val parkingInfo: CompositePoiParkingInfo?,
        val valetInfo: CompositePoiValetInfo?,
        val electroInfo: CompositePoiElectroInfo?,
        val sellingButtonInfo: CompositePoiSellingButtonInfo,
        val couponBannerInfo: CompositePoiCouponBannerState
    ) : PoiDetailState() {

        // Replaces the sub-state whose type is T; absent optional sub-states leave this state unchanged
        @Throws(Exception::class)
        inline fun <reified T> updateSubState(block: (T) -> T): Success {
            // Dispatch compares T's runtime class for equality, which is why T must be reified; a
            // subclass of a listed type does not match any branch and falls through to the else
            // branch.
            return when (T::class) {
                CompositePoiSummary::class -> copy(poiSummary = block(poiSummary as T) as CompositePoiSummary)
                CompositePoiTabList::class -> copy(tabList = block(tabList as T) as CompositePoiTabList)
                CompositeState::class -> copy(products = block(products as T) as CompositeState)
                CompositePoiParkingInfo::class -> {
                    // For example, when parkingInfo is null, block is never called and this same
                    // instance is returned rather than a copy.
                    val parking = parkingInfo ?: return this
                    copy(parkingInfo = block(parking as T) as CompositePoiParkingInfo)
                }
                CompositePoiValetInfo::class -> {
                    val valet = valetInfo ?: return this
                    copy(valetInfo = block(valet as T) as CompositePoiValetInfo)
                }
                CompositePoiElectroInfo::class -> {
                    val electro = electroInfo ?: return this
                    copy(electroInfo = block(electro as T) as CompositePoiElectroInfo)
                }
                CompositePoiSellingButtonInfo::class -> copy(
                    sellingButtonInfo = block(sellingButtonInfo as T) as CompositePoiSellingButtonInfo
                )
                CompositePoiCouponBannerState::class -> copy(
                    couponBannerInfo = block(couponBannerInfo as T) as CompositePoiCouponBannerState
                )

                else -> throw Exception("not handled class type")
            }
        }

    }

    companion object {
        /**
         * Every optional part is non-null here, so the sample fills all sections, parking, valet
         * and electro included.
         */
        val mockData = Success(
            poiSummary = CompositePoiSummary.mockData,
            predictState = OccupancyState.getMockData(),
            tabList = CompositePoiTabList.mockData,
            products = CompositeState.mockData,
            parkingInfo = CompositePoiParkingInfo.mockData,
            valetInfo = CompositePoiValetInfo.mockData,
            electroInfo = CompositePoiElectroInfo.mockData,
            sellingButtonInfo = CompositePoiSellingButtonInfo.mockData,
            couponBannerInfo = CompositePoiCouponBannerState.mockData
        )
    }
}
