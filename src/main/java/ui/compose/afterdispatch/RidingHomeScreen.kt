/*
 * Draws the content of a draggable bottom sheet for a taxi call that has been dispatched and is
 * now riding. Screen data comes from the view model's state, while per-call flags come from the
 * passed call. Every section sends its user actions back through onEvent. A remembered copy of the
 * sheet value holds the previous sheet position, so the scrolling list is moved back to the top
 * when the sheet goes from expanded to collapsed.
 */
package ui.compose.afterdispatch

import androidx.compose.material.Divider
import androidx.compose.material.Surface
import app.ui.bottomsheet.BottomSheetState2
import app.ui.bottomsheet.SheetValue2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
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
import afterdispatch.AfterDispatchingViewModel2
import ui.afterdispatch.section.AfterDispatchAppMeterFareSection
import ui.afterdispatch.section.AfterDispatchAppMeterSection
import ui.afterdispatch.section.AfterDispatchBgSection
import ui.afterdispatch.section.AfterDispatchBottomShadowSection
import ui.afterdispatch.section.AfterDispatchDriverInfoSection
import ui.afterdispatch.section.AfterDispatchNoRiding2Section
import ui.afterdispatch.section.AfterDispatchPaymentSection
import ui.afterdispatch.section.AfterDispatchRideTypeNotificationSection
import ui.afterdispatch.section.AfterDispatchRidingInfoSection
import ui.afterdispatch.section.AfterDispatchRidingOptionMenuSection
import ui.afterdispatch.section.AfterDispatchSafePlusSection
import ui.afterdispatch.section.AfterDispatchShadowSection
import ui.afterdispatch.section.AfterDispatchShareMyLocation
import ui.afterdispatch.section.AfterDispatchTitleSection
import ui.afterdispatch.section.AfterDispatchWrongInfoReportSection
import ui.afterdispatch.section.BottomSheetDragHeaderSection
import unnamed.RenbezaTheme
import com.kakao.taxi.ui.compose.LifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * coroutineScope is used only to run the scroll-to-top animation. bottomSheetState is the shared
 * sheet: its currentValue drives that reset, and the state itself is passed to the drag header.
 */
@Composable
fun RidingHomeScreen(
    tiaraSectionName: String,
    coroutineScope: CoroutineScope,
    bottomSheetState: BottomSheetState2,
    navHostController: NavHostController,
    call: TaxiCall,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
) {
    // The scrolling column and AfterDispatchShadowSection share this state, and the effect below
    // resets it.
    val scrollState = rememberScrollState()
    // Holds the sheet value seen on the effect's previous run, starting at Collapsed. This lets
    // the effect tell a move from Expanded to Collapsed apart from simply being collapsed. The
    // drag header gets this copy, not bottomSheetState.currentValue.
    var sheetState by remember {
        mutableStateOf(SheetValue2.Collapsed)
    }
    // Nothing is drawn until the screen data is available
    val data = viewModel.collectAsState(AfterDispatchingState::afterDispatchScreenData).value ?: return
    // On each resume, a page-view event is sent, named by adding a fixed suffix to
    // tiaraSectionName.
    LifecycleEvent(onResume = {
        onEvent(AfterDispatchEvent.NewTiaraPageViewEvent("${tiaraSectionName}_탑승중"))
    })
    // Keyed on currentValue, so it runs again each time the sheet settles on a new value. Example:
    // sheetState Expanded, scroll at 300, sheet settles Collapsed, so the list animates to 0. The
    // same move with scroll at 0 does nothing.
    LaunchedEffect(bottomSheetState.currentValue) {
        if (bottomSheetState.currentValue == SheetValue2.Collapsed && sheetState == SheetValue2.Expanded && scrollState.value > 0) {
            // The animation runs in the outer scope, so a later restart of this effect does not
            // cancel it. The assignment below runs at once, without waiting for the animation.
            coroutineScope.launch {
                scrollState.animateScrollTo(0)
            }
        }
        // This must run after the check, so the next comparison sees this run's value as the
        // previous one.
        sheetState = bottomSheetState.currentValue
    }
    Column(
        modifier = modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        // The top-rounded, elevated surface forms the sheet's card.
        Surface(
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
            elevation = 8.dp
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BottomSheetDragHeaderSection(
                    sheetState,
                    bottomSheetState,
                    modifier = Modifier.padding(PaddingValues(top = 8.dp))
                )
                // The title and app meter sections sit outside the scrolling column and stay fixed
                // while the list below scrolls.
                AfterDispatchTitleSection(tiaraSectionName, data)
                AfterDispatchAppMeterSection(call.isRobotCall(), data, data.isAppMeterItem)
                // This Box layers the shadow section over the scrolling column.
                Box(contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier.verticalScroll(scrollState),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Everything from here to the end of this column scrolls with scrollState.
                        AfterDispatchRideTypeNotificationSection(call.isRobotCall(), data, {
                            onEvent(it)
                        })
                        AfterDispatchAppMeterFareSection(call.isRobotCall(), data, data.isAppMeterItem, call)
                        AfterDispatchPaymentSection(tiaraSectionName, call.isRobotCall(), data, { onEvent(it) }, isBoarding = true)
                        Divider(
                            Modifier.padding(horizontal = 20.dp),
                            color = RenbezaTheme.colors.neutral6,
                        )
                        AfterDispatchRidingInfoSection(call.isRobotCall(), navHostController, data, { onEvent(it) })
                        AfterDispatchShareMyLocation(tiaraSectionName, { onEvent(it) })

                        AfterDispatchBgSection()
                        AfterDispatchDriverInfoSection(tiaraSectionName, call, data, onEvent = { onEvent(it) })

                        AfterDispatchNoRiding2Section(tiaraSectionName, call, { onEvent(it) })

                        AfterDispatchBgSection()
                        AfterDispatchSafePlusSection(navHostController, isSafePlusOn = call.isPetCall(), isDriving = true)

                        AfterDispatchBgSection()
                        AfterDispatchRidingOptionMenuSection(tiaraSectionName, call, onEvent = { onEvent(it) })

                        // This Box draws the bottom shadow on top of the report section.
                        Box(contentAlignment = Alignment.TopStart) {
                            AfterDispatchWrongInfoReportSection(tiaraSectionName, call, { onEvent(it) })
                            AfterDispatchBottomShadowSection()
                        }
                    }

                    // Declared after the column, so it draws above it. It gets scrollState, so it
                    // can respond to the scroll position.
                    AfterDispatchShadowSection(scrollState)
                }
            }
        }
    }
}
