/*
 * Draws the top bar of the after-dispatch screen: a round home button always, plus a pill-shaped
 * "안심더하기" button when isRiding is true. Both click handlers build an analytics action name from
 * two labels chosen from the flags, record it with addNewTiaraEvent, and then act. The home button
 * passes AfterDispatchEvent.GoToHome to the caller's onEvent. The other button navigates to the
 * "SAFE_PLUS" route and sets LocalUserPrefs.safePlusButtonClick, the same flag that decides
 * whether a new-badge is drawn on it.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.evet.AfterDispatchEvent
import afterdispatch.MapControlViewModel
import app.call.session.LocalUserPrefs
import app.taxi.tiara.addNewTiaraEvent
import analytics2.AnalyticsEvent
import app.ui.image.RenbezaImage
import app.resources8.DrawableResources
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

/**
 * isOpen only picks the analytics prefix. isRiding both picks a label and adds the second button.
 * isDriving matters only when isRiding is false.
 */
@Composable
fun AfterDispatchHeaderSection(
    navHostController: NavHostController,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MapControlViewModel = mavericksViewModel(),
    isRiding: Boolean = false,
    isOpen: Boolean = false,
    isDriving: Boolean = false
) {
    // The source is remembered, so one instance survives recompositions. It goes to clickable with
    // indication = null, so tapping the card shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // eventPrefix is both the first segment of every action name and the sectionName of every
    // analytics event sent here.
    val eventPrefix: String = if (isOpen) {
        "펫"
    } else {
        "택시"
    }
    // isRiding is checked first, so isRiding = true with isDriving = true gives "탑승중". Both false
    // gives "배차완료".
    val eventPart1: String = if (isRiding) {
        "탑승중"
    } else if (isDriving) {
        "운행시작"
    } else {
        "배차완료"
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // mergeDescendants followed by clearAndSetSemantics replaces whatever the card's
            // children expose with one node. Accessibility services announce it as a single button
            // described "홈".
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, top = 16.dp, end = 12.dp)
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        contentDescription = "홈"
                        this.role = Role.Button
                    }
            ) {
                // The click target is the 40dp circular card itself, not a Button, so its size and
                // shadow come only from size and elevation here.
                Card(
                    modifier = Modifier
                        .size(40.dp)
                        .background(RenbezaTheme.colors.transparent)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true
                        ) {
                            // With isOpen = false, isRiding = false and isDriving = true, this
                            // yields "택시_운행시작_홈버튼" and sectionName "택시".
                            val albumEvent = eventPrefix + "_" + eventPart1 + "_홈버튼"
                            val tiaraEvent =
                                AnalyticsEvent.NewTiaraEvent(
                                    actionName = albumEvent,
                                    sectionName = eventPrefix
                                )
                            // The event is recorded before onEvent runs, so it is sent even if the
                            // handler leaves this screen.
                            addNewTiaraEvent(tiaraEvent)
                            // This section does not navigate home itself; it leaves that to
                            // whoever handles GoToHome.
                            onEvent(AfterDispatchEvent.GoToHome)
                        },
                    shape = CircleShape,
                    elevation = 4.dp
                ) {
                }
            }
            //안심더하기
            if (isRiding) {
                // A Box is used so the badge below can be aligned to the button's top-end corner
                // over the button. The semantics modifiers collapse both into one button described
                // "안심더하기".
                Box(
                    modifier = Modifier
                        .padding(start = 12.dp, top = 16.dp, end = 12.dp)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            contentDescription = "안심더하기"
                            this.role = Role.Button
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // This handler only exists inside the isRiding branch, so eventPart1 is always
                    // "탑승중" here. With isOpen = true the action name is "펫_탑승중_안심더하기". The extra
                    // customProps entry type = map_button is the one difference from the home
                    // event's shape.
                    Button(
                        onClick = {
                            val safePlusEvent = eventPrefix + "_" + eventPart1 + "_안심더하기"
                            val tiaraEvent = AnalyticsEvent.NewTiaraEvent(
                                actionName = safePlusEvent,
                                sectionName = eventPrefix,
                                customProps = mapOf("type" to "map_button")
                            )
                            addNewTiaraEvent(tiaraEvent)
                            navHostController.navigate("SAFE_PLUS") {
                                // Before pushing the new entry, popUpTo removes the back-stack
                                // entries above an existing "SAFE_PLUS" entry. If no such entry
                                // exists, nothing is popped.
                                popUpTo("SAFE_PLUS")
                            }
                            LocalUserPrefs.safePlusButtonClick = true
                        },
                        modifier = Modifier
                            .wrapContentSize()
                            .defaultMinSize(minHeight = 40.dp),
                        contentPadding = PaddingValues(
                            start = 10.dp,
                            top = 8.dp,
                            end = 12.dp,
                            bottom = 8.dp
                        ),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 4.dp,
                            pressedElevation = 4.dp,
                            disabledElevation = 4.dp,
                            hoveredElevation = 4.dp,
                        ),
                        shape = RoundedCornerShape(40.dp),
                        colors = RenbezaButtonDefaults.outlinedButtonColors(
                            contentColor = RenbezaTheme.colors.white1
                        ),
                    ) {
                        // The Row holds only the label. contentPadding above gives it an
                        // asymmetric inset of 10dp start and 12dp end.
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(text = "안심더하기")
                        }
                    }
                    // Badge shown until the safe-plus button has been clicked once
                    if (LocalUserPrefs.safePlusButtonClick.not()) {
                        // The condition reads the same stored flag that the onClick above sets to
                        // true, so after the first tap the badge is not drawn on a later
                        // composition.
                        RenbezaImage(
                            DrawableResources.ic_16_new_circle,
                            null,
                            Modifier.align(Alignment.TopEnd),
                        )
                    }
                }
            }
        }
    }
}
