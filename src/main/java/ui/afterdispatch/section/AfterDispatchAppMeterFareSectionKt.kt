/*
 * Shows the live app-meter fare during a dispatched ride, with the fare amount and a meter status
 * label on one row and a divider below. Nothing is drawn when the section is hidden, when fare
 * display is off, or when the dispatch carries reservation info. The fare and the surcharge flags
 * come from the view model's fareEvent state, so the block recomposes when a new fare event
 * arrives. The status label and the accessibility description are built from the same fare and
 * status values.
 */
package ui.afterdispatch.section

import afterdispatch.AfterDispatchingViewModel2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.ColorResources
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import app.resources3.StringResourceIds
import unnamed.RenbezaTheme
import app.ui.util.toKoreanWonString

@Composable
fun AfterDispatchAppMeterFareSection(
    hideSection: Boolean,
    afterDispatchScreenData: AfterDispatchScreenData,
    showFare: Boolean,
    taxiCall: TaxiCall,
    modifier: Modifier = Modifier,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel<AfterDispatchingViewModel2, AfterDispatchingState>(),
) {
    // Returning early emits no layout at all, so no padding or divider takes up space.
    if (hideSection) return

    // Reserved dispatches skip the meter block even when showFare is true.
    if (showFare && afterDispatchScreenData.reservationInfo == null) {
        val context = LocalContext.current
        // Subscribes only to the fareEvent property of the state; it is null until an event has
        // been received.
        val fareEvent = viewModel.collectAsState(AfterDispatchingState::fareEvent).value
        // Live fare from the fare event, falling back to the call's meter
        val fare: Int? = if (fareEvent != null) fareEvent.fare else taxiCall.meter?.fare

        // Checks run in order, so both flags together produce the combined night-and-area label.
        // For example, night true and boundary false produces the night label. A null fareEvent
        // fails every check and falls through to the running label.
        val status = if (fareEvent?.extraStatusNight == true && fareEvent.extraStatusBoundary) {
            stringResource(StringResourceIds.taxi_riding_appmeter_night_area_surcharge) + " " +
                stringResource(StringResourceIds.taxi_riding_appmeter_inservice)
        } else if (fareEvent?.extraStatusNight == true) {
            stringResource(StringResourceIds.taxi_riding_appmeter_night_surcharge) + " " +
                stringResource(StringResourceIds.taxi_riding_appmeter_inservice)
        } else if (fareEvent?.extraStatusBoundary == true) {
            stringResource(StringResourceIds.taxi_riding_appmeter_area_surcharge) + " " +
                stringResource(StringResourceIds.taxi_riding_appmeter_inservice)
        } else {
            stringResource(StringResourceIds.taxi_riding_vent_appmeter_running)
        }

        Column(modifier = Modifier.padding(start = 20.dp, end = 16.dp)) {
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        // Clearing child semantics makes a screen reader announce one merged
                        // phrase of fare then status instead of the two Text nodes separately.
                        contentDescription = "${fare?.toKoreanWonString(context) ?: ""}, $status"
                    }
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null fare shows an empty amount while the status label on the right still
                    // appears.
                    Text(
                        text = fare?.toKoreanWonString(context)?.toString() ?: "",
                        color = RenbezaTheme.colors.primary1,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = status,
                        color = RenbezaTheme.colors.primary1,
                        fontSize = 14.sp,
                    )
                }
            }
            // The gap and the 1dp full-width divider sit outside the semantics group, so they are
            // not part of the announced description.
            Spacer(modifier = Modifier.height(16.dp))
            Divider(
                modifier = Modifier.fillMaxWidth().height(1.dp),
                color = colorResource(ColorResources.neutral6),
            )
        }
    }
}
