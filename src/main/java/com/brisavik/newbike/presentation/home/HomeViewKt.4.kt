package com.brisavik.newbike.presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import analytics3.EventTracker
import app.idcard.DriverLicense
import app.payment.composable.BigPaymentSection
import app.ui.bottomsheet.BottomSheetState
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.HomePassSupport
import com.brisavik.newbike.domain.model.HomeSheetAlert
import com.brisavik.newbike.domain.model.Notice
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserSegment
import com.brisavik.newbike.presentation.shadow.cardShadow
import unnamed.RenbezaTheme

@Composable
private fun CollectTiara(
    sheetState: BottomSheetState,
    userSegment: UserSegment,
    notice: Notice?,
    regionBanner: RegionBanner?,
    recommendDevice: RecommendDevice?,
    driverLicense: DriverLicense?,
    homeSheetAlert: HomeSheetAlert?,
    honeSheetPassSupport: HomePassSupport?,
    pass: Pass?,
) {
    // remember keeps this flag across recompositions, so homeSheetShow is sent once for as long as
    // this composable stays in composition. The flag starts false again if it leaves composition
    // and returns.
    val homeSheetShown: MutableState<Boolean> = remember { mutableStateOf(value = false) }
    // Keyed on the sheet value, so events are sent once per state change rather than on every
    // recomposition.
    LaunchedEffect(key1 = sheetState.currentValue) {
        if (sheetState.isCollapsed()) {
            EventTracker.homeSheetCollapsed()
        } else if (sheetState.isHalf()) {
            // homeSheetShow fires only on the first half state, while the default-expanded event
            // below fires on every half state.
            if (!homeSheetShown.isHomeSheetShown()) {
                EventTracker.homeSheetShow(segment = userSegment)
                homeSheetShown.setHomeSheetShown(isShown = true)
            }
            EventTracker.homeSheetDefaultExpended()
        } else if (sheetState.isExpanded()) {
            EventTracker.homeSheetExpended()
        }
    }
    LaunchedEffect(key1 = notice) {
        notice?.let { EventTracker.homeSheetNoticeShow(id = notice.id) }
    }
    LaunchedEffect(key1 = regionBanner) {
        regionBanner?.let { EventTracker.homeSheetPromotionBannerShow(id = regionBanner.id) }
    }
    LaunchedEffect(key1 = recommendDevice) {
        recommendDevice?.let { EventTracker.homeSheetRecommendDeviceShow(recommendDevice = recommendDevice) }
    }
    // An invalid or unregistered license sends the same event. A null or other license sends
    // nothing.
    LaunchedEffect(key1 = driverLicense) {
        when {
            driverLicense?.isInvalidLicense() == true -> {
                EventTracker.homeSheetLicenseShow()
            }

            driverLicense?.isNotRegistered() == true -> {
                EventTracker.homeSheetLicenseShow()
            }
        }
    }

    LaunchedEffect(key1 = homeSheetAlert) {
        homeSheetAlert?.let {
            EventTracker.homeSheetAlertShow(it.type)
        }
    }
    // pass is not an effect key, so a change in pass alone sends nothing. The pass-user or
    // non-pass-user branch is chosen from pass as it stands when the support value changes.
    LaunchedEffect(key1 = honeSheetPassSupport) {
        honeSheetPassSupport?.let {
            if (pass != null) {
                EventTracker.homeSheetPassSupportForPassUserShow(type = it.supportType)
            } else {
                EventTracker.homeSheetPassSupportForNonPassUserShow(it.supportType)
            }
        }
    }
}

private fun MutableState<Boolean>.isHomeSheetShown(): Boolean {
    return value
}

private fun MutableState<Boolean>.setHomeSheetShown(isShown: Boolean) {
    value = isShown
}

@Composable
private fun PaymentSection(
    bikePaymentInfo: BikePaymentInfo?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BigPaymentSection(
        bikePaymentInfo = bikePaymentInfo?.paymentInfo,
        onClick = onClick,
        modifier = modifier.cardShadow(),
        Color.Transparent,
        shape = RenbezaTheme.shapes.shape12,
        containerColor = RenbezaTheme.colors.white1,
    )
}
