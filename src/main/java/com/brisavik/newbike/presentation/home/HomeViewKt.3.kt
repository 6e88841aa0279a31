package com.brisavik.newbike.presentation.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.idcard.DriverLicense
import app.usecase5.HomePass
import sections.HomeCustomerSupportSection
import sections.HomeLicenseSection
import sections.HomePassSection
import sections.HomePassSupportSection
import sections.HomePromotionBannerSection
import sections.HomeRecommendDeviceSection
import sections.HomeSearchDestinationSection
import sections.HomeSheetAlertSection
import sections.HomeTransferSection
import sections.HomeUserGuideSection
import util.pxToDp
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RecommendDeviceProperties
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import kotlinx.coroutines.Job
import java.time.ZonedDateTime

internal fun readPendingState(state: MutableState<Job?>): Job? = state.value

internal fun writePendingState(state: MutableState<Job?>, value: Job?) {
    state.value = value
}

private fun readAmountCallback(state: State<(Int, Int) -> Unit>): (Int, Int) -> Unit = state.value

private fun readFlag(state: State<Boolean>): Boolean = state.value

private fun readDeviceFilters(state: State<List<DeviceFilter>>): List<DeviceFilter> = state.value

private fun readDeviceFilter(state: State<DeviceFilter>): DeviceFilter = state.value

private fun readSheetPosition(state: State<HomeBottomSheetState.SheetPosition>): HomeBottomSheetState.SheetPosition = state.value

private fun readRecommendProperties(state: State<RecommendDeviceProperties>): RecommendDeviceProperties = state.value

private fun readHomeState(state: State<HomeState>): HomeState = state.value

private fun readBottomSheetState(state: State<HomeBottomSheetState>): HomeBottomSheetState = state.value

private fun readPaymentState(state: State<PaymentState>): PaymentState = state.value

@Composable
fun NewbieHomeSection(
    showPass: Boolean,
    passSupport: HomePassSupport?,
    sheetAlert: HomeSheetAlert?,
    recommendDevice: RecommendDevice?,
    regionBanner: RegionBanner?,
    guideList: List<UserGuide>,
    homePass: HomePass?,
    driverLicense: DriverLicense?,
    paymentInfo: BikePaymentInfo?,
    transferDateTime: ZonedDateTime?,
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
    onClickTransfer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This stays 0 until the transfer section has been measured, so the Spacer has no height
    // before the first layout pass.
    var currentTransferHeightPx by remember { mutableIntStateOf(0) }
    // This is remembered without a key, so once closed the transfer area stays collapsed for as
    // long as this composable stays in the composition.
    var transferVisible by remember { mutableStateOf(true) }
    val animTransferSpacerAlpha by animateFloatAsState(
        targetValue = if (transferVisible) 1f else 0f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = Spring.StiffnessLow),
        label = "transferAnimationSpacerAlpha",
    )
    // The transfer section is drawn over the top of the Column rather than inside it, and the
    // Spacer below holds its place so the other sections start underneath it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        transferDateTime?.let {
            // onSizeChanged comes before padding, so the measured height includes the 6dp top and
            // bottom padding. The Spacer therefore matches the full padded footprint.
            HomeTransferSection(
                transferAt = it,
                onTransfer = onClickTransfer,
                modifier = Modifier
                    .onSizeChanged { intSize ->
                        currentTransferHeightPx = intSize.height
                    }
                    .padding(horizontal = 20.dp, vertical = 6.dp)
                    .alpha(animTransferSpacerAlpha),
                onClickClose = { transferVisible = it }
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reserves the transfer section's height underneath it while it is shown
            AnimatedVisibility(
                visible = transferVisible,
                enter = EnterTransition.None,
                exit = shrinkVertically(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessLow,
                        visibilityThreshold = IntSize.VisibilityThreshold,
                    )
                ),
            ) {
                // The horizontal padding does not change the height. The height alone decides
                // where the following sections start.
                Spacer(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(currentTransferHeightPx.pxToDp())
                )
            }
            // Pass support and the pass list both need showPass as well as their data, so turning
            // showPass off hides both even when data is present.
            if (showPass && passSupport != null) {
                HomePassSupportSection(
                    passSupport,
                    onClickPassSupport,
                    Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                )
            }
            AnimatedVisibility(
                visible = sheetAlert != null,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // AnimatedVisibility keeps composing this content while it shrinks away after
                // sheetAlert turns null, so the alert is checked again here. The check also lets
                // sheetAlert smart-cast to non-null.
                if (sheetAlert != null) {
                    HomeSheetAlertSection(
                        alert = sheetAlert,
                        onClick = onCLickHomeSheetAlert,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
                    )
                }
            }

            if (recommendDevice != null) {
                HomeRecommendDeviceSection(
                    recommendDevice = recommendDevice,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClick = onClickRecommendDevice,
                )
            }
            if (regionBanner != null) {
                HomePromotionBannerSection(
                    promotionBanner = regionBanner,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClick = onClickPromotionBanner,
                )
            }
            HomeSearchDestinationSection(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                onClick = onClickSearchDestination
            )
            HomeUserGuideSection(
                guideList = guideList,
                onClickItem = onClickUserGuide,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                onClickMore = onClickUserGuideMore
            )
            if (showPass && homePass != null) {
                HomePassSection(
                    homePass = homePass,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClickMore = onClickPassMore,
                    onClickItem = onClickPassItem
                )
            }
            // A null license shows nothing. The prompt appears only for a license that exists and
            // is either invalid or not registered.
            if (driverLicense?.isInvalidLicense() == true || driverLicense?.isNotRegistered() == true) {
                HomeLicenseSection(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    onClick = onClickRegisterLicense,
                )
            }
            // This is always called, even when paymentInfo is null, so renderPaymentSection
            // decides what to show for that case.
            renderPaymentSection(
                bikePaymentInfo = paymentInfo,
                onClick = onClickPayment,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)
            )
            HomeCustomerSupportSection(
                onClickCustomerCenter = onClickCustomerCenter,
                onClickIxvoLin = onClickIxvoLin,
                onClickNeglectReport = onClickNeglectReport
            )
            // This leaves 20dp of space below the customer support section at the end of the list.
            Spacer(Modifier.height(20.dp))
        }
    }
}
