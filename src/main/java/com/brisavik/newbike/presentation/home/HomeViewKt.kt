package com.brisavik.newbike.presentation.home

import section.HomeCustomerSupportSection
import section.HomeLicenseSection
import section.HomePassSection
import section.HomePassSupportSection
import section.HomePromotionBannerSection
import section.HomeRecommendDeviceSection
import section.HomeSearchDestinationSection
import section.HomeSheetAlertSection
import section.HomeTransferSection
import section.HomeUserGuideSection
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import java.time.ZonedDateTime
import app.usecase5.HomePass
import app.idcard.DriverLicense
import util.pxToDp

@Composable
fun DefaultHomeSection(
    showPass: Boolean,
    passSupport: HomePassSupport?,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    guideList: List<UserGuide>,
    homePass: HomePass?,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    transferTime: ZonedDateTime?,
    onClickPassSupport: (HomePassSupport) -> Unit,
    onCLickHomeSheetAlert: (HomeSheetAlert) -> Unit,
    onClickPromotionBanner: (RegionBanner) -> Unit,
    onClickRecommendDevice: (RecommendDevice) -> Unit,
    onClickSearchDestination: () -> Unit,
    onClickPassMore: () -> Unit,
    onClickPassItem: (String) -> Unit,
    onClickUserGuide: (String) -> Unit,
    onClickUserGuideMore: (String) -> Unit,
    onClickRegisterLicense: () -> Unit,
    onClickPayment: () -> Unit,
    onClickCustomerCenter: () -> Unit,
    onClickIxvoLin: () -> Unit,
    onClickNeglectReport: () -> Unit,
    onClickTransferFaq: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Last measured height of the transfer overlay in pixels. It stays 0 until the overlay is
    // first measured, so the spacer below takes no room when there is no transfer.
    var transferContentHeight by remember { mutableIntStateOf(0) }
    // Set by the transfer section's visibility callback. It drives both the overlay's fade and the
    // spacer's collapse, so the two stay in step.
    var isPanelVisible by remember { mutableStateOf(true) }
    // Uses the same spring stiffness (200) as the spacer's shrink, so the overlay fades out while
    // the space under it closes.
    val alpha by animateFloatAsState(
        targetValue = if (isPanelVisible) 1f else 0f,
        animationSpec = spring(stiffness = 200f),
        label = "transferAnimationSpacerAlpha"
    )

    // Box stacks the transfer section and the column in the same spot. The column's spacer
    // reserves the overlay's height, so the other sections start below it.
    Box(modifier = modifier) {
        // Transfer Section - Overlay
        transferTime?.let {
            // onSizeChanged comes before padding in the chain, so the reported height includes the
            // 6dp vertical padding on each side. The spacer then covers the full padded block.
            HomeTransferSection(
                destinationTime = it,
                onClickFaqButton = onClickTransferFaq,
                onVisibilityChanged = { visible ->
                    isPanelVisible = visible
                },
                modifier = Modifier
                    .onSizeChanged { size -> transferContentHeight = size.height }
                    .padding(horizontal = 20.dp, vertical = 6.dp)
                    .alpha(alpha)
            )
        }

        Column(modifier = Modifier) {
        // 내부적으로 visibility를 관리하여 콘텐츠 영역 확보 (leaf composable)
        AnimatedVisibility(
            visible = isPanelVisible,
            enter = EnterTransition.None,
            exit = shrinkVertically(
                animationSpec = spring(
                    stiffness = 200f,
                    visibilityThreshold = IntSize.VisibilityThreshold
                )
            )
        ) {
            // Reserves the measured overlay height, converted from pixels by pxToDp. With
            // EnterTransition.None the space comes back at once when the panel shows again, while
            // the overlay fades back in through alpha.
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(pxToDp(transferContentHeight))
            )
        }

        // showPass gates both pass sections. Here a missing passSupport also hides the section.
        if (showPass && passSupport != null) {
            HomePassSupportSection(
                passSupport = passSupport,
                onClickItem = onClickPassSupport,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        if (sheetAlert != null) {
            HomeSheetAlertSection(
                item = sheetAlert,
                onClickItem = onCLickHomeSheetAlert,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        if (regionBanner != null) {
            HomePromotionBannerSection(
                item = regionBanner,
                onClickItem = onClickPromotionBanner,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        if (recommendDevice != null) {
            HomeRecommendDeviceSection(
                item = recommendDevice,
                onClickItem = onClickRecommendDevice,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        // Search destination, user guide, payment and customer support always render, whatever
        // data is present.
        HomeSearchDestinationSection(
            onClick = onClickSearchDestination,
            modifier = Modifier.padding(
                horizontal = 20.dp,
                vertical = 6.dp
            )
        )

        if (showPass && homePass != null) {
            HomePassSection(
                homePass = homePass,
                onClickMoreIcon = onClickPassMore,
                onClickItem = onClickPassItem,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        HomeUserGuideSection(
            userGuideList = guideList,
            onClickItem = onClickUserGuide,
            onClickMoreIcon = onClickUserGuideMore,
            modifier = Modifier.padding(
                horizontal = 20.dp,
                vertical = 6.dp
            )
        )

        // A null license shows nothing. The prompt appears only for a license that exists and is
        // either invalid or not registered.
        if ((driverLicense?.isInvalidLicense() == true) || (driverLicense?.isNotRegistered() == true)) {
            HomeLicenseSection(
                onClick = onClickRegisterLicense,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 6.dp
                )
            )
        }

        renderPaymentSection(paymentInfo, onClickPayment, Modifier.padding(
            horizontal = 20.dp,
            vertical = 6.dp
        ))

        HomeCustomerSupportSection(
            onClickCustomerCenter = onClickCustomerCenter,
            onClickIxvoLin = onClickIxvoLin,
            onClickNeglectReport = onClickNeglectReport
        )

        // Bottom gap after the last section.
        Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
