/*
 * Chooses between the newbie and default home layouts by user segment and hands both the same
 * data, callbacks and scroll-backed root modifier. The class holds every home value and callback
 * as constructor fields, and its invoke passes them to private adapter functions. Each adapter
 * renames its arguments and calls the matching section overload with that section's own parameter
 * names. The adapter overloads share names with the target sections, so Kotlin's named-argument
 * resolution decides which is called. Calls with flag and onAction names reach the adapters, and
 * calls with showPass and onClick names reach the sections.
 */
package com.brisavik.newbike.presentation.home

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.idcard.DriverLicense
import app.usecase5.HomePass
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import com.brisavik.newbike.domain.model.UserSegment
import java.time.ZonedDateTime
import unnamed.RenbezaTheme

/**
 * Holds everything either layout needs, so a caller builds one instance per composition and calls
 * invoke. Most fields pass through unchanged. flag becomes the section's showPass, and time
 * becomes its transfer time. pass is read only for whether it is null, when the pass-support
 * callback fires.
 */
internal class HomeContentSection(
    private val segment: UserSegment,
    private val scrollState: ScrollState,
    private val flag: Boolean,
    private val passSupport: HomePassSupport,
    private val sheetAlert: HomeSheetAlert?,
    private val recommendDevice: RecommendDevice?,
    private val regionBanner: RegionBanner?,
    private val userGuides: List<UserGuide>,
    private val homePass: HomePass,
    private val driverLicense: DriverLicense?,
    private val paymentInfo: BikePaymentInfo?,
    private val time: ZonedDateTime?,
    private val onSheetAlert: (HomeSheetAlert) -> Unit,
    private val onRegionBanner: (RegionBanner) -> Unit,
    private val onRecommendDevice: (RecommendDevice) -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onLink1: (String) -> Unit,
    private val onLink2: (String) -> Unit,
    private val onLink3: (String) -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: () -> Unit,
    private val onAction6: () -> Unit,
    private val onAction7: () -> Unit,
    private val onAction8: () -> Unit,
    private val onPassSupport: (HomePassSupport, Boolean) -> Unit,
    private val pass: Pass?,
) {
    /**
     * Builds one root modifier and composes exactly one layout for the current segment, so a
     * segment change swaps the layout while keeping the caller's scroll state.
     */
    @Composable
    operator fun invoke() {
        // The background comes before verticalScroll, so it fills the visible area rather than
        // moving with the scrolled content. Scroll position lives in the caller's ScrollState, not
        // in this class.
        val rootModifier = Modifier
            .background(RenbezaTheme.colors.bg)
            .verticalScroll(scrollState)

        // Only UserSegment.NEW gets the newbie layout. Every other segment value falls to the
        // default branch, so a new enum value also lands there.
        when (segment) {
            // Both branches wrap onPassSupport to add a second argument: whether this instance's
            // pass is non-null. For example, pass null gives onPassSupport(support, false).
            UserSegment.NEW -> NewbieHomeSection(
                flag = flag,
                passSupport = passSupport,
                sheetAlert = sheetAlert,
                recommendDevice = recommendDevice,
                regionBanner = regionBanner,
                userGuides = userGuides,
                homePass = homePass,
                driverLicense = driverLicense,
                paymentInfo = paymentInfo,
                time = time,
                onPassSupport = { onPassSupport(it, pass != null) },
                onSheetAlert = onSheetAlert,
                onRegionBanner = onRegionBanner,
                onRecommendDevice = onRecommendDevice,
                onAction1 = onAction1,
                onAction2 = onAction2,
                onLink1 = onLink1,
                onLink2 = onLink2,
                onLink3 = onLink3,
                onAction3 = onAction3,
                onAction4 = onAction4,
                onAction5 = onAction5,
                onAction6 = onAction6,
                onAction7 = onAction7,
                onAction8 = onAction8,
                modifier = rootModifier,
            )

            else -> DefaultHomeSection(
                flag = flag,
                passSupport = passSupport,
                sheetAlert = sheetAlert,
                recommendDevice = recommendDevice,
                regionBanner = regionBanner,
                userGuides = userGuides,
                homePass = homePass,
                driverLicense = driverLicense,
                paymentInfo = paymentInfo,
                time = time,
                onPassSupport = { onPassSupport(it, pass != null) },
                onSheetAlert = onSheetAlert,
                onRegionBanner = onRegionBanner,
                onRecommendDevice = onRecommendDevice,
                onAction1 = onAction1,
                onAction2 = onAction2,
                onLink1 = onLink1,
                onLink2 = onLink2,
                onLink3 = onLink3,
                onAction3 = onAction3,
                onAction4 = onAction4,
                onAction5 = onAction5,
                onAction6 = onAction6,
                onAction7 = onAction7,
                onAction8 = onAction8,
                modifier = rootModifier,
            )
        }
    }
}

/**
 * The newbie layout under this section's argument names: the values and callbacks go to
 * [NewbieHomeSection] in the same order (actions: search destination, pass more, then register
 * licence, payment, customer center, broken report, neglect report, transfer; links: pass item,
 * user guide, user guide more).
 */
@Composable
private fun NewbieHomeSection(
    flag: Boolean,
    passSupport: HomePassSupport,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    userGuides: List<UserGuide>,
    homePass: HomePass,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    time: ZonedDateTime?,
    onPassSupport: (HomePassSupport) -> Unit,
    onSheetAlert: (HomeSheetAlert) -> Unit,
    onRegionBanner: (RegionBanner) -> Unit,
    onRecommendDevice: (RecommendDevice) -> Unit,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onLink1: (String) -> Unit,
    onLink2: (String) -> Unit,
    onLink3: (String) -> Unit,
    onAction3: () -> Unit,
    onAction4: () -> Unit,
    onAction5: () -> Unit,
    onAction6: () -> Unit,
    onAction7: () -> Unit,
    onAction8: () -> Unit,
    modifier: Modifier,
) {
    // Calls the newbie section through its own names. onAction1 to onAction8 map in order to
    // search destination, pass more, register license, payment, customer center, onClickIxvoLin,
    // neglect report and transfer. onLink1 to onLink3 map to pass item, user guide and user guide
    // more.
    NewbieHomeSection(
        showPass = flag,
        passSupport = passSupport,
        sheetAlert = sheetAlert,
        recommendDevice = recommendDevice,
        regionBanner = regionBanner,
        guideList = userGuides,
        homePass = homePass,
        driverLicense = driverLicense,
        paymentInfo = paymentInfo,
        transferDateTime = time,
        onClickPassSupport = onPassSupport,
        onCLickHomeSheetAlert = onSheetAlert,
        onClickPromotionBanner = onRegionBanner,
        onClickRecommendDevice = onRecommendDevice,
        onClickSearchDestination = onAction1,
        onClickPassMore = onAction2,
        onClickPassItem = onLink1,
        onClickUserGuide = onLink2,
        onClickUserGuideMore = onLink3,
        onClickRegisterLicense = onAction3,
        onClickPayment = onAction4,
        onClickCustomerCenter = onAction5,
        onClickIxvoLin = onAction6,
        onClickNeglectReport = onAction7,
        onClickTransfer = onAction8,
        modifier = modifier,
    )
}

/**
 * The default layout under this section's argument names, passed on to [DefaultHomeSection] in
 * the same order as the newbie one.
 */
@Composable
private fun DefaultHomeSection(
    flag: Boolean,
    passSupport: HomePassSupport,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    userGuides: List<UserGuide>,
    homePass: HomePass,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    time: ZonedDateTime?,
    onPassSupport: (HomePassSupport) -> Unit,
    onSheetAlert: (HomeSheetAlert) -> Unit,
    onRegionBanner: (RegionBanner) -> Unit,
    onRecommendDevice: (RecommendDevice) -> Unit,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onLink1: (String) -> Unit,
    onLink2: (String) -> Unit,
    onLink3: (String) -> Unit,
    onAction3: () -> Unit,
    onAction4: () -> Unit,
    onAction5: () -> Unit,
    onAction6: () -> Unit,
    onAction7: () -> Unit,
    onAction8: () -> Unit,
    modifier: Modifier,
) {
    // Matches the newbie adapter except for two names. time goes to transferTime, and onAction8
    // goes to onClickTransferFaq instead of onClickTransfer.
    DefaultHomeSection(
        showPass = flag,
        passSupport = passSupport,
        sheetAlert = sheetAlert,
        recommendDevice = recommendDevice,
        regionBanner = regionBanner,
        guideList = userGuides,
        homePass = homePass,
        driverLicense = driverLicense,
        paymentInfo = paymentInfo,
        transferTime = time,
        onClickPassSupport = onPassSupport,
        onCLickHomeSheetAlert = onSheetAlert,
        onClickPromotionBanner = onRegionBanner,
        onClickRecommendDevice = onRecommendDevice,
        onClickSearchDestination = onAction1,
        onClickPassMore = onAction2,
        onClickPassItem = onLink1,
        onClickUserGuide = onLink2,
        onClickUserGuideMore = onLink3,
        onClickRegisterLicense = onAction3,
        onClickPayment = onAction4,
        onClickCustomerCenter = onAction5,
        onClickIxvoLin = onAction6,
        onClickNeglectReport = onAction7,
        onClickTransferFaq = onAction8,
        modifier = modifier,
    )
}
