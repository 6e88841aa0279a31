/*
 * Keeps the home bottom sheet's screen state as Mavericks state. Each remote value sits in its own
 * Async field, starting Uninitialized, so each request's progress, result or failure is tracked
 * apart. Only recommendDeviceProperties is a plain value, taken from HomeArgs when the state is
 * first built. Two query methods fold the Async fields into loading flags: one for the sheet's
 * content and one for the transfer guide URL alone.
 */
package com.brisavik.newbike.presentation.home

import presentation.home.HomeArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RecommendDeviceProperties
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import com.brisavik.newbike.domain.model.UserProperties
import com.brisavik.newbike.domain.model.UserSegment
import app.idcard.DriverLicense
import app.usecase5.HomePass

/**
 * Every field has a default, so the secondary constructor can set one field and leave the rest
 * Uninitialized or null. Changes are made through data-class copies.
 */
data class HomeBottomSheetState(
    val userSegmentAsync: Async<UserSegment> = Uninitialized,
    val noticeAsync: Async<Notice?> = Uninitialized,
    val passSupportAsync: Async<HomePassSupport> = Uninitialized,
    val promotionBannerAsync: Async<RegionBanner?> = Uninitialized,
    val recommendDeviceAsync: Async<RecommendDevice?> = Uninitialized,
    val homePassAsync: Async<HomePass> = Uninitialized,
    val userGuideListAsync: Async<List<UserGuide>> = Uninitialized,
    val driverLicenseAsync: Async<DriverLicense?> = Uninitialized,
    val supportPassAreaAsync: Async<Boolean> = Uninitialized,
    val requestBottomSheetStateAsync: Async<SheetPosition> = Uninitialized,
    val showScrollFloatingButton: Async<Boolean> = Uninitialized,
    val userPassAsync: Async<Pass?> = Uninitialized,
    val homeSheetAlertAsync: Async<HomeSheetAlert?> = Uninitialized,
    val userPropertiesAsync: Async<UserProperties> = Uninitialized,
    val transferGuideUrlAsync: Async<String> = Uninitialized,
    val recommendDeviceProperties: RecommendDeviceProperties? = null,
    // 유효한 이용권 보유 여부
    val validUserPassAsync: Async<Boolean> = Uninitialized,
) : MavericksState {
    // Initial state built from the screen arguments
    constructor(args: HomeArgs) : this(
        recommendDeviceProperties = args.recommendDeviceProperties
    )

    /**
     * True while any of nine content requests is Loading. Notice, driver license, user pass, valid
     * pass, sheet position, scroll button and transfer guide fields are not checked, so they never
     * hold this flag. Uninitialized, Success and Fail all count as not loading.
     */
    fun isContentLoading(): Boolean {
        return userSegmentAsync is Loading ||
            passSupportAsync is Loading ||
            promotionBannerAsync is Loading ||
            recommendDeviceAsync is Loading ||
            homePassAsync is Loading ||
            userGuideListAsync is Loading ||
            supportPassAreaAsync is Loading ||
            homeSheetAlertAsync is Loading ||
            userPropertiesAsync is Loading
    }

    /**
     * Checks only the transfer guide URL request, which isContentLoading leaves out.
     */
    fun isLoading(): Boolean {
        return transferGuideUrlAsync is Loading
    }

    /**
     * The values that requestBottomSheetStateAsync carries.
     */
    enum class SheetPosition {
        HALF,
        COLLAPSE
    }
}
