/*
 * Draws the post-dispatch option row: a cancel button, shown only while the ride is not driving,
 * and a multi-call button. Each click logs an analytics event, asks the view model for data and
 * sets a local pending flag. On a later recomposition, once the view model state holds the needed
 * value, the flag is cleared and an AfterDispatchEvent goes to onEvent. The pending flags and the
 * collected state together link each click to its event.
 */
package ui.afterdispatch.section
import app.taxi.tiara.isFreeCall

import analytics2.AnalyticsEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import afterdispatch.AfterDispatchingViewModel2
import unnamed.RenbezaTheme

@Composable
public fun AfterDispatchRidingOptionMenuSection(
  tiaraSectionName: String,
  taxiCall: TaxiCall,
  onEvent: (AfterDispatchEvent) -> Unit,
  modifier: Modifier = Modifier,
  isLoading: Boolean = false,
  viewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
): Unit {
  val isDriving = taxiCall.status === TaxiCall.Status.DRIVING
  // Both flags survive recompositions through remember but start as false again when the section
  // leaves and re-enters composition.
  var isCancelPending by remember { mutableStateOf(false) }
  var isMultiCallPending by remember { mutableStateOf(false) }
  val noShow: NoShow? = viewModel.collectAsState(AfterDispatchingState::noShow).value()
  val disableMultiCall: Boolean = viewModel.collectAsState(AfterDispatchingState::isDisableMultiCall).value
  val multiCallCount: Int = viewModel.collectAsState(AfterDispatchingState::multiCallCount).value
  // Checked in order: driving wins over reservation, so a driving reservation call gets the first
  // label. The result is only used inside analytics labels.
  val status = if (isDriving) "탑승중" else if (taxiCall.isReservationCall()) "운행시작" else "배차완료"
  // A click only requests data from the view model; the event is sent once the result is in the state.
  if (isCancelPending && noShow != null) {
    // The third argument is true only when the call status is DISPATCHED.
    onEvent(AfterDispatchEvent.CancelDispatchedCall(taxiCall, noShow, taxiCall.status === TaxiCall.Status.DISPATCHED, taxiCall.isFreeCall()))
    // Clearing the flag stops the same event from being sent on every later recomposition while
    // noShow stays non-null.
    isCancelPending = false
  }
  // A count of 0 or more counts as a result, so -1 keeps the request pending. While multi-call is
  // disabled the flag stays set and nothing is sent.
  if (isMultiCallPending && !disableMultiCall && multiCallCount > -1) {
    onEvent(AfterDispatchEvent.ClickMultiCall(disableMultiCall, taxiCall.isPetCall(), multiCallCount))
    viewModel.clearMultiCallCount()
    // Resetting the flag after sending means a later result needs a new click to fire another
    // event.
    isMultiCallPending = false
  }
  // The label depends on whether a reservation object is present, not on isReservationCall() as in
  // the status above.
  val cancelText = if (taxiCall.reservation != null) stringResource(StringResourceIds.taxi_reservation_cancel) else stringResource(StringResourceIds.taxi_call_cancel_blank)
  // The pet text is picked by comparing rideItemType with "PET", while the event itself uses
  // isPetCall().
  val multiCallText = if (taxiCall.rideItem.rideItemType == "PET") stringResource(StringIds.taxi_after_dispatdch_pet_multi_call) else stringResource(StringIds.taxi_after_dispatch_multi_call)
  Column(
    modifier = modifier.fillMaxSize().wrapContentHeight(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth().height(56.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // When driving, the cancel column and the divider are skipped, so the multi-call column's
      // weight gives it the whole row.
      if (!isDriving) {
        Column(
          modifier = Modifier.fillMaxSize().weight(1f).clickable(enabled = true) {
            // With section name S the label is S, an underscore, the status label, an underscore
            // and a fixed suffix.
            val label: String = "${tiaraSectionName}_${status}_호출취소선택"
            val customProps: Map<String, Any> = mapOf("name" to taxiCall.rideItem.getEventEnglishName(),
                "id" to taxiCall.id,
            )
            addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(label, customProps = customProps, sectionName = tiaraSectionName))
            viewModel.cancelDispatchedCall(taxiCall.id)
            // The flag is set after the request, so the event waits until noShow becomes non-null
            // in the state.
            isCancelPending = true
          }.semantics { role = Role.Button },
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Text(
              text = cancelText,
              color = RenbezaTheme.colors.primary5,
              fontSize = 16.sp,
          )
        }
        // A thin vertical line between the two halves of the row.
        Divider(modifier = Modifier.width(1.dp).height(24.dp), color = RenbezaTheme.colors.neutral6)
      }
      Column(
        modifier = Modifier.fillMaxSize().weight(1f).clickable(enabled = true) {
          val label: String = "${tiaraSectionName}_${status}_멀티선택"
          addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(label, sectionName = tiaraSectionName))
          // The pet flag passed here matches the one later sent in the ClickMultiCall event.
          viewModel.checkMultiCallEnable(taxiCall.isPetCall())
          isMultiCallPending = true
        }.semantics { role = Role.Button },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Text(
            text = multiCallText,
            color = RenbezaTheme.colors.neutral1,
            fontSize = 16.sp,
        )
      }
    }
  }
}
