/*
 * Shows a tappable share-location row under a thin divider and sends a share event, fetching a
 * share URL first when none is known yet. The composable reads the message and estimated time from
 * the view model's state. When the URL is empty, a tap sets a local pending flag and asks the view
 * model to fetch one, and the effect finishes the share once that request settles.
 * onShareMyLocationClick logs an analytics event and then emits the share event with the URL and
 * estimated time.
 */
package ui.afterdispatch.section

import unnamed.RenbezaTheme

import afterdispatch.AfterDispatchingViewModel2
import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.RessuringMessage
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent

@Composable
public fun AfterDispatchShareMyLocation(
  tiaraSectionName: String,
  onEvent: (AfterDispatchEvent) -> Unit,
  modifier: Modifier = Modifier,
  viewModel: AfterDispatchingViewModel2 = mavericksViewModel()
) {
  val ressuringMessage: Async<RessuringMessage> =
      viewModel.collectAsState(AfterDispatchingState::ressuringMessage).value
  // Invoking the Async gives its value or null when it carries none, so shareUrl falls back to an
  // empty string while loading or without a result.
  val message: RessuringMessage? = ressuringMessage()
  val shareUrl: String = message?.shareUrl ?: ""
  // remember keeps the flag across recompositions; it records only that a tap is waiting on the
  // fetch.
  var fetchPending by remember { mutableStateOf(false) }
  val estimatedTime: Int = viewModel.collectAsState(AfterDispatchingState::estimatedTime).value
  // Shares once a share URL request started from a click has finished.
  LaunchedEffect(ressuringMessage) {
    if (fetchPending) {
      // A Fail also completes the pending share, so the event may go out with whatever URL the
      // state holds, empty if there is none.
      if (ressuringMessage is Success || ressuringMessage is Fail) {
        onShareMyLocationClick(tiaraSectionName, onEvent, estimatedTime, shareUrl)
        // Clearing the flag stops later changes to the message from sharing again without a new
        // tap.
        fetchPending = false
      }
    }
  }
  Column(
      modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .defaultMinSize(minHeight = 56.dp)
      .padding(horizontal = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    Divider(
        modifier = Modifier
        .fillMaxWidth()
        .height(1.dp),
        color = RenbezaTheme.colors.neutral6
    )
    Column(
        modifier = Modifier
        .fillMaxSize()
        .clickable(enabled = true, onClick = {
          if (shareUrl.isEmpty()) {
            fetchPending = true
            viewModel.fetchShareUrl()
          }
          else {
            onShareMyLocationClick(tiaraSectionName, onEvent, estimatedTime, shareUrl)
          }
        })
        .padding(vertical = 16.dp)
        .semantics(mergeDescendants = true) {}
        .clearAndSetSemantics {
          contentDescription = "내 위치 공유하기, 카카오톡으로 연결"
          role = Role.Button
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
      ) {
        Image(
            painter = painterResource(DrawableResources.ic_24_share_talk_yellow),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(StringIds.taxi_after_dispatch_share_my_location),
            color = RenbezaTheme.colors.neutral1,
            fontSize = 16.sp
        )
      }
    }
  }

}

private fun onShareMyLocationClick(
  tiaraSectionName: String,
  onEvent: (AfterDispatchEvent) -> Unit,
  estimatedTime: Int,
  shareUrl: String
) {
  // For a section name "x", the action name becomes "x" followed by the fixed suffix after the
  // underscore.
  val actionName = "${tiaraSectionName}_탑승중_안심메시지"
  addNewTiaraEvent(
      AnalyticsEvent.NewTiaraEvent(actionName, customProps = mapOf("type" to "button"), sectionName = tiaraSectionName)
  )
  // Analytics are logged before this event on both the immediate and the deferred path.
  onEvent(AfterDispatchEvent.ShareMyLocation(shareUrl, estimatedTime))
}
