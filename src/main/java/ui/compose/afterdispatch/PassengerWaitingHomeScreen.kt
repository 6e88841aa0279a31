/*
 * Renders the passenger's after-dispatch sheet: a rounded, elevated card with a drag header, a
 * title and a scrollable stack of sections about the driver, the trip, payment and options. Screen
 * data comes from the Mavericks view model, and nothing is drawn while that data is null. The
 * sheet's state is tracked across changes so the list can be scrolled back to the top when the
 * sheet collapses from expanded. Clicks from the sections are passed to onEvent, and flags derived
 * from call, such as whether it is a robot call, decide how several sections behave.
 */
package ui.compose.afterdispatch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.navigation.NavHostController
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import app.ui.bottomsheet.BottomSheetState2
import app.ui.bottomsheet.SheetValue2
import afterdispatch.AfterDispatchingViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.kakao.taxi.ui.compose.LifecycleEvent
import ui.afterdispatch.section.AfterDispatchBgSection
import ui.afterdispatch.section.AfterDispatchBottomShadowSection
import ui.afterdispatch.section.AfterDispatchDriverInfoSection
import ui.afterdispatch.section.AfterDispatchMessageAndCallButtonSection
import ui.afterdispatch.section.AfterDispatchNoRidingSection
import ui.afterdispatch.section.AfterDispatchPaymentSection
import ui.afterdispatch.section.AfterDispatchRideNoticeSection
import ui.afterdispatch.section.AfterDispatchRideTypeNotificationSection
import ui.afterdispatch.section.AfterDispatchRidingCautionSection
import ui.afterdispatch.section.AfterDispatchRidingInfoSection
import ui.afterdispatch.section.AfterDispatchRidingOptionMenuSection
import ui.afterdispatch.section.AfterDispatchSafeAlarmSection
import ui.afterdispatch.section.AfterDispatchShadowSection
import ui.afterdispatch.section.AfterDispatchTitleSection
import ui.afterdispatch.section.BottomSheetDragHeaderSection
import unnamed.RenbezaTheme

/**
 * Takes the caller's coroutineScope for scroll animation and bottomSheetState for the sheet's
 * position, while call supplies the per-ride flags and URLs passed to the sections below.
 */
@Composable
fun PassengerWaitingHomeScreen(
    tiaraSectionName: String,
    coroutineScope: CoroutineScope,
    bottomSheetState: BottomSheetState2,
    navHostController: NavHostController,
    call: TaxiCall,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel()
) {
    val listScrollState = rememberScrollState()

    // Holds the sheet value seen on the last effect run, starting at Collapsed, so the effect
    // below can tell an Expanded-to-Collapsed change apart from a sheet that was already
    // collapsed.
    var sheetValue by remember {
        mutableStateOf(SheetValue2.Collapsed)
    }

    // The early return happens after the two remember calls but before the lifecycle observer and
    // the effect are set up, so with null screen data neither page-view events nor scroll resets
    // occur, and the composable emits no UI.
    val afterDispatchingScreenData =
        viewModel.collectAsState(AfterDispatchingState::afterDispatchScreenData).value
            ?: return

    // On each resume this logs a page view named from the section name plus a suffix chosen by
    // reservation status, for example "home" becomes "home_운행시작" for a reservation call and
    // "home_배차완료" otherwise.
    LifecycleEvent(onResume = {
        val actionType = if (call.isReservationCall()) "운행시작" else "배차완료"
        onEvent(AfterDispatchEvent.NewTiaraPageViewEvent("${tiaraSectionName}_${actionType}"))
    })

    // 현재 바텀시트 상태 관리
    LaunchedEffect(key1 = bottomSheetState.currentValue) {
        // 시트가 축소상태이면서 && 이전 시트 상태가 확장 바텀시트이면
        if (bottomSheetState.currentValue == SheetValue2.Collapsed && sheetValue == SheetValue2.Expanded) {
            // For example, with the sheet going from Expanded to Collapsed and the list scrolled
            // to 300, it animates back to 0. At 0 nothing is launched.
            if (listScrollState.value > 0) { // 스크롤 top값이 0보다 크면
                // The animation is launched in the caller's scope, not the effect's own scope, so
                // it is not tied to this effect's lifetime when the key changes again.
                coroutineScope.launch {
                    listScrollState.animateScrollTo(0) // 스크롤 top 0으로 이동
                }
            }
        }

        // 바텀시트 상태 값 저장
        sheetValue = bottomSheetState.currentValue
    }

    // The caller's modifier is applied only to this outer column, which is where its size and
    // placement are set.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This card forms the visible sheet, with its top corners rounded at 16dp and an 8dp
        // elevation shadow.
        Surface(
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            elevation = 8.dp
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The header gets the stored sheetValue, which the effect updates only after
                // composition, so it can lag currentValue by one recomposition.
                BottomSheetDragHeaderSection(
                    bottomSheetValue = sheetValue,
                    bottomSheetState = bottomSheetState,
                    modifier = Modifier.padding(PaddingValues(top = 8.dp))
                )

                AfterDispatchTitleSection(
                    tiaraSectionName = tiaraSectionName,
                    afterDispatchScreenData = afterDispatchingScreenData
                )

                // Children of a Box draw in order, so the shadow section added after the scroll
                // column is painted over the list at its top start.
                Box(contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier.verticalScroll(listScrollState),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // isRobotCall() feeds several flags: isFree here, isRouteHidden, hideTitle
                        // and safeReturnOn below, so a robot call changes all four sections
                        // together.
                        AfterDispatchRideTypeNotificationSection(
                            isFree = call.isRobotCall(),
                            afterDispatchScreenData = afterDispatchingScreenData,
                            onEvent = { onEvent(it) }
                        )

                        // 기사 정보
                        AfterDispatchDriverInfoSection(
                            tiaraSectionName = tiaraSectionName,
                            taxiCall = call,
                            afterDispatchScreenData = afterDispatchingScreenData,
                            onEvent = { onEvent(it) }
                        )
                        // 메시지 및 통화 버튼
                        AfterDispatchMessageAndCallButtonSection(
                            tiaraSectionName = tiaraSectionName,
                            taxiCall = call,
                            onEvent = { onEvent(it) })

                        // 설명
                        AfterDispatchBgSection()
                        // The safe call gives null when displayAttribute is missing. The same URL
                        // is passed again to the ride notice section further down, under a
                        // different parameter name.
                        AfterDispatchRidingCautionSection(
                            afterDispatchScreenData = afterDispatchingScreenData,
                            noticeUrl = call.rideItem.displayAttribute?.descriptionUrl,
                        )

                        // 운행 정보
                        AfterDispatchRidingInfoSection(
                            isRouteHidden = call.isRobotCall(),
                            navHostController = navHostController,
                            afterDispatchScreenData = afterDispatchingScreenData,
                            onEvent = { onEvent(it) }
                        )

                        // Both dividers are inset 20dp on each side and use the theme's neutral6
                        // color.
                        Divider(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            color = RenbezaTheme.colors.neutral6
                        )

                        // 결제
                        AfterDispatchPaymentSection(
                            tiaraSectionName = tiaraSectionName,
                            hideTitle = call.isRobotCall(),
                            afterDispatchScreenData = afterDispatchingScreenData,
                            onEvent = { onEvent(it) }
                        )

                        Divider(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            color = RenbezaTheme.colors.neutral6
                        )

                        AfterDispatchRideNoticeSection(
                            afterDispatchScreenData = afterDispatchingScreenData,
                            cautionUrl = call.rideItem.displayAttribute?.descriptionUrl
                        )

                        AfterDispatchBgSection()
                        AfterDispatchSafeAlarmSection(
                            safeReturnOn = call.isRobotCall(),
                            tiaraSectionName = tiaraSectionName
                        )

                        AfterDispatchBgSection()
                        AfterDispatchRidingOptionMenuSection(
                            tiaraSectionName = tiaraSectionName,
                            taxiCall = call,
                            onEvent = { onEvent(it) }
                        )

                        // A nested Box lets the bottom shadow overlap the 24dp spacer and the
                        // no-riding section at the end of the list.
                        Box(contentAlignment = Alignment.TopStart) {
                            Column(
                                horizontalAlignment = Alignment.Start
                            ) {
                                AfterDispatchBgSection(
                                    height = 24.dp
                                )
                                AfterDispatchNoRidingSection(taxiCall = call, onEvent = { onEvent(it) })
                            }
                            AfterDispatchBottomShadowSection()
                        }
                    }
                    // The shadow gets the list's scroll state, so it can respond to the current
                    // scroll offset.
                    AfterDispatchShadowSection(scrollState = listScrollState)
                }
            }

        }
    }
}
