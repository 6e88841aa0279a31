/*
 * Composable screen that reads three async values from the view model (the reassuring message, the
 * estimated time and the safe-return result) and passes them, with two remembered boolean flags,
 * into a scaffold's top bar and content. The flags act as pending gates. Each LaunchedEffect acts
 * on an async result only while its flag is true, then clears the flag. That action is either
 * logging and forwarding a location share, or launching the report activity. The safe-return state
 * is requested again on every resume. SafePlusClickableCard draws the tappable card and picks its
 * accessibility text from titleColorType.
 */
package ui.compose.safeplus

import analytics2.AnalyticsEvent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.compose.scaffold.RenbezaScaffold
import app.compose2.throttledClickable
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.resources3.StringResourceIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import analytics2.AnalyticsEvent.TiaraEvent
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import afterdispatch.AfterDispatchingViewModel2
import com.kakao.taxi.ui.ReportContracts
import com.kakao.taxi.ui.ReportContracts.SafeReturnArgs
import app.text.styled.dpToSp
import com.kakao.taxi.ui.compose.LifecycleEvent
import unnamed.RenbezaTheme
import kotlinx.coroutines.delay

@Composable
fun AfterDispatchingSafePlusScreen(
    tiaraSectionName: String,
    navHostController: NavHostController,
    isReportable: Boolean,
    modifier: Modifier = Modifier,
    showSafeReturnBanner: Boolean = false,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
    onEvent: (AfterDispatchEvent) -> Unit = {}
) {
    val ressuringMessageAsync by viewModel.collectAsState(AfterDispatchingState::ressuringMessage)
    // Falls back to an empty string when the async holds no value, so a share can still be sent
    // after a failed message request.
    val shareUrl = ressuringMessageAsync()?.shareUrl ?: ""
    // Remembered across recompositions and handed to the content composable. The effect keyed on
    // the message only acts while this is true.
    val shouldSendMessage = remember { mutableStateOf(false) }
    val estimatedTimeState by viewModel.collectAsState(AfterDispatchingState::estimatedTime)
    val estimatedTime = estimatedTimeState
    val focusRequester = remember { FocusRequester() }
    val shouldActivateSafeReturn = remember { mutableStateOf(false) }
    val safeReturn by viewModel.collectAsState(AfterDispatchingState::getSafeReturnAsync)
    // The result callback ignores its result. The launcher must be created during composition,
    // which is why the effect below only calls launch on it.
    val reportContract = rememberLauncherForActivityResult(contract = ReportContracts()) { result: Any? -> }

    // Each resume calls getSafeReturn again. The new result changes safeReturn and restarts the
    // effect keyed on it.
    LifecycleEvent(onResume = { viewModel.getSafeReturn() })

    // Restarts whenever the async value changes. Success and Fail are handled the same way, so a
    // failed message request still sends a share. It uses the shareUrl and estimatedTime captured
    // in this composition.
    LaunchedEffect(ressuringMessageAsync) {
        if (isSafeMessageSent(shouldSendMessage)) {
            when (ressuringMessageAsync) {
                is Success,
                is Fail -> {
                    sendShareLocationEvent(tiaraSectionName, onEvent, estimatedTime, shareUrl)
                    // Clearing the flag stops later emissions of the same async from sending a
                    // second share.
                    setSafeMessageSent(shouldSendMessage, false)
                }

                else -> Unit
            }
        }
    }

    // Only Success launches the report screen. On Fail the flag stays true, so a later Success
    // (for example from the resume refresh) still launches it.
    LaunchedEffect(safeReturn) {
        if (isSafeReturnNotified(shouldActivateSafeReturn)) {
            when (safeReturn) {
                is Success -> {
                    // The report screen opens before the flag is cleared and the analytics event
                    // is logged. isReportable is passed through unchanged.
                    reportContract.launch(SafeReturnArgs(isReportable))
                    setSafeReturnNotified(shouldActivateSafeReturn, false)
                    addNewTiaraEvent(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "${tiaraSectionName}_탑승중_안심귀가알림",
                            sectionName = tiaraSectionName
                        )
                    )
                }

                is Fail -> Unit

                else -> Unit
            }
        }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition. The 500 ms wait
    // gives the top bar, which receives focusRequester, time to compose before focus is requested.
    LaunchedEffect(Unit) {
        delay(500)
        focusRequester.requestFocus()
    }

    // The top bar gets the focus requester and navigation, and the content gets every state holder
    // and flag, so both effects above can react to what the content does.
    RenbezaTheme {
        RenbezaScaffold(
            topBar = {
                SafePlusContentLambda(
                    focusRequester,
                    navHostController,
                    tiaraSectionName
                )
            },
            content = { paddingValues ->
                SafePlusScreenContent(
                    paddingValues,
                    safeReturn,
                    showSafeReturnBanner,
                    onEvent,
                    shareUrl,
                    viewModel,
                    shouldSendMessage,
                    tiaraSectionName,
                    estimatedTime,
                    reportContract,
                    isReportable,
                    shouldActivateSafeReturn
                )
            },
        )
    }
}

/**
 * Reads the gate for the message effect. It is true between a request for the message and the
 * arrival of its result.
 */
private fun isSafeMessageSent(shouldSendMessage: MutableState<Boolean>) =
    shouldSendMessage.value

/**
 * Public setter for the same flag, so code outside this file can arm or clear the gate.
 */
fun setSafeMessageSent(shouldSendMessage: MutableState<Boolean>, value: Boolean) {
    shouldSendMessage.value = value
}

/**
 * Reads the gate for the safe-return effect.
 */
private fun isSafeReturnNotified(shouldActivateSafeReturn: MutableState<Boolean>) =
    shouldActivateSafeReturn.value

/**
 * Public setter for the safe-return gate. The effect above clears the gate by passing false.
 */
fun setSafeReturnNotified(shouldActivateSafeReturn: MutableState<Boolean>, value: Boolean) {
    shouldActivateSafeReturn.value = value
}

/**
 * Logs the analytics event first and then hands a ShareMyLocation event to the caller's onEvent.
 * If the URL is empty, it is still passed on as is.
 */
fun sendShareLocationEvent(
    tiaraSectionName: String,
    onEvent: (AfterDispatchEvent) -> Unit,
    estimatedTime: Int,
    shareUrl: String
) {
    // The event metadata tags the action with type "safe_plus", so it can be told apart from other
    // share paths in the same section.
    addNewTiaraEvent(
        AnalyticsEvent.NewTiaraEvent(
            actionName = "${tiaraSectionName}_탑승중_안심메시지",
            eventMetas = mapOf("type" to "safe_plus"),
            sectionName = tiaraSectionName
        )
    )
    onEvent(
        AfterDispatchEvent.ShareMyLocation(
            shareUrl,
            estimatedTime
        )
    )
}

/**
 * The preview uses an empty section name and the default mavericksViewModel, so it shows the
 * screen with whatever initial state that view model has.
 */
@Preview
@Composable
private fun PreviewAfterDispatchingSafePlusScreen() {
    AfterDispatchingSafePlusScreen(
        tiaraSectionName = "",
        navHostController = rememberNavController(),
        isReportable = false,
    )
}

/**
 * One card in a row of options. titleColorType only selects the accessibility text. The visible
 * title and description come straight from the parameters.
 */
@Composable
fun SafePlusClickableCard(
    title: String,
    description: String,
    titleColorType: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    showSafeReturnBanner: Boolean = false,
    onClick: () -> Unit
) {

    // 0 and 1 choose fixed string pairs, and any other value falls to the last branch. With 1 and
    // showSafeReturnBanner false, the text ends in a space followed by an empty string.
    val contentDescription = when (titleColorType) {
        0 -> stringResource(StringIds.taxi_after_dispatch_send_safe_message) + ", " + stringResource(
            StringIds.taxi_after_dispatch_safe_description1
        ) + ", 카카오톡으로 연결"

        1 -> stringResource(StringResourceIds.taxi_safe_return_title) + ", " + stringResource(
            StringResourceIds.taxi_safe_return_description
        ) + " " + (if (showSafeReturnBanner) "켜짐" else "")

        else -> stringResource(StringResourceIds.taxi_riding_report_112_title) + ", " + stringResource(
            StringIds.taxi_after_dispatch_112_description
        )
    }

    // The click is throttled, and clearAndSetSemantics replaces all child semantics. A screen
    // reader then hears one Button node with the text above, not the separate Texts and Image.
    val cardModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .throttledClickable(onClick = { onClick() })
        .semantics(mergeDescendants = true) {}
        .clearAndSetSemantics {
            this.contentDescription = contentDescription
            role = Role.Button
        }

    Card(
        modifier = cardModifier,
        shape = shape,
        backgroundColor = RenbezaTheme.colors.white1,
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 20 dp spacers above and below the row set the card's vertical padding.
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.padding(start = 20.dp, end = 8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text column all remaining width, so the optional banner
                // label and the arrow stay at the end of the row.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = title,
                        color = RenbezaTheme.colors.neutral1,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        fontSize = dpToSp(16),
                        lineHeight = dpToSp(22)
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = description,
                        color = RenbezaTheme.colors.neutral2,
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        fontSize = dpToSp(14),
                        lineHeight = dpToSp(18)
                    )
                }

                // The banner label appears only when showSafeReturnBanner is true, which matches
                // the suffix added to the accessibility text for type 1.
                if (showSafeReturnBanner) {
                    Text(
                        text = stringResource(StringResourceIds.taxi_safe_return_banner_on),
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.body1,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
                // A null contentDescription is enough here, because the card's semantics are
                // already cleared and replaced.
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 8.dp)
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
