/*
 * Draws a round current-location button that sits at the right edge above a bottom sheet, shown
 * only while the sheet is not expanded. Tapping it first logs an analytics event, then passes the
 * sheet's fixed height to the map view model as bottom padding and asks it to center on the
 * current location. isRiding and isStarted pick the event's tag, and isRiding is also passed to
 * the centering call.
 */
package ui.afterdispatch.section

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.R
import afterdispatch.MapControlViewModel
import app.ui.bottomsheet.BottomSheetState2
import app.ui.bottomsheet.SheetValue2
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEvent
import unnamed.RenbezaTheme

/**
 * isRiding is checked before isStarted, so when both are true the riding tag wins; by default the
 * view model comes from Mavericks' mavericksViewModel() lookup.
 */
@Composable
fun AfterDispatchLocationSection(
    tiaraSectionName : String,
    bottomSheetState: BottomSheetState2,
    modifier: Modifier = Modifier,
    mapControlViewModel: MapControlViewModel = mavericksViewModel(),
    isRiding: Boolean = false,
    isStarted: Boolean = false,
) {
    // Kept across recompositions by remember and given to clickable with a null indication, so
    // pressing the button draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Read again on each recomposition; any sheet value other than Expanded counts as collapsed
    // and leaves the button visible.
    val isExpanded = bottomSheetState.currentValue == SheetValue2.Expanded

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arrangement.End pushes the single button to the right; the 12 dp bottom padding keeps it
        // off the sheet's top edge, with no gap above.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 12.dp,
                    top = 0.dp,
                    end = 12.dp,
                    bottom = 12.dp
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Both transitions offset the content by its own full height downward, so a 40 dp
            // button slides 40 dp up while fading in and back down while fading out, each over 200
            // ms.
            AnimatedVisibility(
                visible = !isExpanded,
                modifier = Modifier.wrapContentHeight(),
                enter = slideIn(animationSpec = tween(durationMillis = 200)) { IntOffset(0, it.height) } + fadeIn(),
                exit = slideOut(animationSpec = tween(durationMillis = 200)) { IntOffset(0, it.height) } + fadeOut(),
            ) {
                // The click handler logs the event before touching the map, and sets the bottom
                // padding before the centering call. For section name S with isRiding false and
                // isStarted true, the action name is S, then the started tag, then the fixed
                // suffix, joined by underscores.
                Card(
                    modifier = Modifier
                        .size(40.dp)
                        .background(color = RenbezaTheme.colors.transparent)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                            onClick = {

                                val kindTag = if (isRiding) {
                                    "탑승중"
                                } else if (isStarted) {
                                    "운행시작"
                                } else {
                                    "배차완료"
                                }

                                addNewTiaraEvent(
                                    AnalyticsEvent.NewTiaraEvent(
                                        actionName = "${tiaraSectionName}_${kindTag}_현위치",
                                        sectionName = "${tiaraSectionName}",
                                    )
                                )

                                mapControlViewModel.setBottomPadding(bottomSheetState.fixedHeight)
                                mapControlViewModel.setMapLocationCenter(isRiding)
                            },
                        )
                        .semantics(true) {}
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the child Icon's semantics, so this
                            // description and the Button role below are all a screen reader gets
                            // for the whole card.
                            contentDescription = "내 위치를 지도 중앙으로 정렬"
                            role = Role.Button
                        },
                    shape = CircleShape,
                    elevation = 4.dp,
                    content = {
                        Icon(
                            modifier = Modifier.size(22.dp),
                            painter = painterResource(id = R.drawable.ic_24_currentlocation),
                            contentDescription = null,
                            tint = RenbezaTheme.colors.neutral2
                        )
                    }
                )
            }
        }
    }
}
