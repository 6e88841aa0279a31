/*
 * Shows a dismissible notice card after dispatch and logs an analytics event when a new notice
 * appears. The stateful overload reads the approach message, screen data, estimated time, distance
 * flag and call from the view model. It picks one notice by priority and keeps the last chosen
 * text and icon in remembered state. It then passes them to the stateless overload, which only
 * draws the card.
 */
package ui.afterdispatch.section

import analytics2.AnalyticsEvent

import afterdispatch.AfterDispatchingViewModel2
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import com.kakao.taxi.R
import app.taxi.tiara.addNewTiaraEvent
import unnamed.RenbezaTheme

@Composable
public fun AfterDispatchPushNotiSection(
    tiaraSectionName: String,
    showApproachMessage: Boolean,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel()
) {
    val approachMessage: String? = viewModel.collectAsState(AfterDispatchingState::approachMessage).value
    // When the caller asks for the approach message but none exists, nothing is drawn. When
    // showApproachMessage is false, a non-null approachMessage still wins the first branch below.
    if (showApproachMessage && approachMessage == null) return
    val afterDispatchScreenData: AfterDispatchScreenData? = viewModel.collectAsState(AfterDispatchingState::afterDispatchScreenData).value
    val afterDispatchScreenData2: AfterDispatchScreenData = afterDispatchScreenData ?: return
    // A non-null reservationInfo picks the first of the two labels in the logged action name.
    val isDispatching: Boolean = afterDispatchScreenData2.reservationInfo != null
    val estimatedTime: Int = viewModel.collectAsState(AfterDispatchingState::estimatedTime).value
    val isFarToDestination: Boolean = viewModel.collectAsState(AfterDispatchingState::isFarToDestination).value
    val taxiCall: TaxiCall? = viewModel.collectAsState(AfterDispatchingState::taxiCall).value
    // These three values are remembered across recompositions. displayPushNotiText is the text on
    // screen and tiaraTriggerType is the last logged type. notiIconRes is set only in the three
    // matching branches, so when no branch matches, the retained text keeps its icon.
    var displayPushNotiText: String? by remember { mutableStateOf<String?>(null) }
    var tiaraTriggerType: String? by remember { mutableStateOf<String?>(null) }
    var notiIconRes: Int by remember { mutableIntStateOf(0) }
    var result: String?
    var tiaraTriggerType2: String
    // The effect is keyed on Unit, so it runs once per entry into composition. It uses the
    // taxiCall value read then and does nothing if the call or its origin is null. The early
    // returns above can delay it.
    LaunchedEffect(Unit) {
        taxiCall?.origin?.toLocation()?.let { location ->
            viewModel.startCheckingDistance(location)
        }
    }

    // Branch order sets priority: approach message, then back-to-back, then the approach warning.
    // If none matches, result is null and the trigger is empty.
    if (approachMessage != null) {
        result = approachMessage
        notiIconRes = R.drawable.ic_32_warning_red
        tiaraTriggerType2 = "avoid_parking_area"
    } else if (afterDispatchScreenData2.isBackToBack) {
        notiIconRes = R.drawable.ic_32_clock
        result = stringResource(R.string.taxi_after_dispatch_push_text3)
        tiaraTriggerType2 = "back_to_back"
    } else if (estimatedTime > 0 && estimatedTime < 300 && isFarToDestination && afterDispatchScreenData2.ridingPersonText == null) {
        notiIconRes = R.drawable.ic_32_warning_red
        result = stringResource(R.string.taxi_after_dispatch_push_text4)
        tiaraTriggerType2 = "taxi_approach"
    } else {
        result = null
        tiaraTriggerType2 = ""
    }
    // The last shown text stays visible; an unchanged text is not logged again
    if (result != null) {
        // A repeated text clears the trigger type. For example, back_to_back logs on its first
        // composition, but later recompositions with the same text log nothing.
        if (displayPushNotiText == result) {
            tiaraTriggerType2 = ""
        }
        displayPushNotiText = result
    }
    val lastText = displayPushNotiText
    if (lastText != null) {
        // Log the exposure once per trigger type
        if (tiaraTriggerType2.length > 0 && tiaraTriggerType != tiaraTriggerType2) {
            // With section "s", the name is "s_" + label + "_" + the fixed suffix.
            val actionName = tiaraSectionName + "_" + (if (isDispatching) "운행시작" else "배차완료") + "_안내메시지노출"
            // A missing call id is sent as an empty string.
            val callId: String = taxiCall?.id ?: ""
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName,
                    customProps = mapOf("id" to callId, "type" to tiaraTriggerType2),
                    sectionName = tiaraSectionName
                )
            )
            tiaraTriggerType = tiaraTriggerType2
        }
        // Delegates drawing to the stateless overload with the retained text and icon.
        AfterDispatchPushNotiSection(lastText, notiIconRes, onCloseClick, modifier)
    }
}

@Composable
private fun PreviewAfterDispatchPushNotiSection() {
    // Renders the stateless card with a fixed text, the warning icon and a no-op close action.
    AfterDispatchPushNotiSection(
        "아직 운행중인 차량이 배차되었습니다. 조금만 기다려주세요.",
        R.drawable.ic_32_warning_red,
        {}
    )
}

/**
 * Draws only the card and holds no state. The caller owns the text, the icon and what closing
 * does.
 */
@Composable
public fun AfterDispatchPushNotiSection(
    notiText: String,
    iconRes: Int,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The top gap comes from this inner column. The card adds side and bottom margins of 12dp,
        // has 16dp corners and no elevation.
        Column(modifier = Modifier.padding(top = 12.dp)) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                shape = RoundedCornerShape(16.dp),
                backgroundColor = RenbezaTheme.colors.message,
                elevation = 0.dp
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has a null description, so accessibility services skip it.
                    Image(painter = painterResource(iconRes), contentDescription = null)
                    // The whole text row is read as one description
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics { contentDescription = notiText }
                    ) {
                        // This spacer sits inside the weighted row, so the gap after the icon
                        // belongs to the text area. The weight lets the text take the remaining
                        // width, which keeps the close icon at the end.
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = notiText,
                            color = RenbezaTheme.colors.primary2,
                            fontSize = 14.sp,
                            style = TextStyle(lineHeight = TextUnit.Unspecified)
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Only the close icon is clickable, and each tap calls onCloseClick. Its
                    // semantics give it a fixed spoken label and the Button role.
                    Image(
                        painter = painterResource(R.drawable.ic_16_close_white),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(enabled = true, onClick = { onCloseClick() })
                            .semantics {
                                contentDescription = "닫기"
                                role = Role.Button
                            }
                    )
                }
            }
        }
    }
}
