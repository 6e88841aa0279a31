/*
 * Refreshes the Success screen state from the view model's current detail. It then sends the page
 * view, first updating the parking pass badge when the given detail supports parking paths. Each
 * state change runs as a compare-and-set retry loop, so a concurrent write to state is not lost.
 * Without a current detail it does nothing, not even the page view.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import app.operatingtime.PoiDetail
import app.runtime.AppRuntime

internal class ParkingStateUpdater(private val viewModel: PoiDetailViewModel) {
    suspend operator fun invoke(detail: PoiDetail, state: PoiDetailState) {
        val currentDetail = viewModel.currentDetail() ?: return
        // The banner is rebuilt from the passed detail, but only when the stored detail's banner
        // is not Hidden.
        if (currentDetail.couponBannerInfo !is CompositePoiCouponBannerState.Hidden) {
            while (true) {
                // Stops without writing if the state is not Success; otherwise a failed
                // compareAndSet below means another writer changed state, so the loop re-reads and
                // retries.
                val currentState = viewModel.state.value as? PoiDetailState.Success ?: break
                val couponBannerInfo = viewModel.couponBannerMapper.createCouponBannerState(detail)
                val newState = currentState.copy(
                    sellingButtonInfo = currentState.sellingButtonInfo.copy(
                        isShowTooltip = if (couponBannerInfo is CompositePoiCouponBannerState.CouponBannerActive) {
                            false
                        } else {
                            currentState.sellingButtonInfo.isShowTooltip
                        },
                    ),
                    couponBannerInfo = couponBannerInfo,
                )
                if (viewModel.state.compareAndSet(currentState, newState)) {
                    break
                }
            }
        }
        val electroInfo = currentDetail.electroInfo
        val valetInfo = currentDetail.valetInfo
        val parkingInfo = currentDetail.parkingInfo
        // Copies products and parking, valet and electro info from the stored detail, retried the
        // same way as the banner update.
        while (true) {
            val currentState = viewModel.state.value as? PoiDetailState.Success ?: break
            val newState = currentState.copy(
                products = currentDetail.products,
                parkingInfo = parkingInfo,
                valetInfo = valetInfo,
                electroInfo = electroInfo,
            )
            if (viewModel.state.compareAndSet(currentState, newState)) {
                break
            }
        }
        // Every exit below still sends the page view, so it fires once on each path past the
        // missing-detail check.
        val verticalInfo = detail.verticalInfo ?: run {
            viewModel.sendPageView()
            return
        }
        val parkingVerticalInfo = verticalInfo.parking ?: run {
            viewModel.sendPageView()
            return
        }
        if (!parkingVerticalInfo.isSupportParkingPath) {
            viewModel.sendPageView()
            return
        }
        val hasParkingPathUserInfos = viewModel.hasParkingPathUserInfos()
        val poiName = detail.poiName
        viewModel.updateParkingPassBadge(
            poiName = poiName,
            parkingPathBenefit = parkingVerticalInfo.parkingPathBenefit,
            isParkingPathUser = hasParkingPathUserInfos,
            isIdRegistered = AppRuntime.delegate.user.isIdRegistered(),
            isAutoDeDuction = parkingVerticalInfo.isAutoDeDuction,
        )
        viewModel.sendPageView()
    }
}
