/*
 * Renders a tappable safe-return alarm banner for the after-dispatch screen. It reads safe-return
 * data from the Mavericks view model state and checks whether that data reports activation, which
 * picks the description text, the bell-and-on indicator and the accessibility label. A tap
 * launches a report activity contract with the caller's safeReturnOn flag and logs an analytics
 * event. When that activity returns success, the view model is asked to fetch safe-return data
 * again, and the updated state recomposes the banner.
 */
package ui.afterdispatch.section
import app.ui.image.RenbezaImage

import afterdispatch.AfterDispatchingViewModel2
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import app.resources8.DrawableResources
import app.taxi.tiara.addNewTiaraEvent
import app.compose2.fixedSp
import analytics2.AnalyticsEvent
import unnamed.RenbezaTheme
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import com.kakao.taxi.ui.ReportContracts

/**
 * safeReturnOn is used only as the launch argument; every visual choice below comes from the
 * fetched state instead.
 */
@Composable
fun AfterDispatchSafeAlarmSection(
    safeReturnOn: Boolean,
    tiaraSectionName: String,
    modifier: Modifier = Modifier,
    viewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
) {
    // Subscribes to this one state property, so the banner recomposes only when the safe-return
    // Async changes.
    val safeReturnAsync by viewModel.collectAsState(AfterDispatchingState::getSafeReturnAsync)
    // Can be null while nothing is loaded, and every isActivated check below treats null the same
    // as not activated.
    val safeReturn = safeReturnAsync.invoke()
    // The launcher is remembered across recompositions, so the result callback stays registered
    // while the activity is open.
    val safeAlarmContract =
        rememberLauncherForActivityResult(
            ReportContracts(),
        ) {
            // Only a Success result triggers a refetch; any other result leaves the current state
            // as it is.
            if (it == ReportContracts.SafeReturnResult.Success) {
                viewModel.getSafeReturn()
            }
        }
    val bannerTitle = stringResource(StringResourceIds.taxi_safe_return_banner_title)
    // Both a null value and isActivated false choose description2, so description1 appears only
    // after a loaded, activated value.
    val bannerDescription =
        if (safeReturn?.isActivated == true) {
            stringResource(StringResourceIds.taxi_safe_return_banner_description1)
        } else {
            stringResource(StringResourceIds.taxi_safe_return_banner_description2)
        }

    // The launch argument and the analytics type can disagree: with safeReturnOn true but no
    // loaded value, the contract gets true while the event logs safeplus_off.
    Column(
        modifier =
            Modifier
                .clickable(
                    enabled = true,
                    onClick = {
                        safeAlarmContract.launch(ReportContracts.SafeReturnArgs(safeReturnOn))
                        addNewTiaraEvent(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "${tiaraSectionName}_배차완료_안심귀가알림",
                                customProps =
                                    mapOf(
                                        "type" to
                                            if (safeReturn?.isActivated == true) {
                                                "safeplus_on"
                                            } else {
                                                "safeplus_off"
                                            },
                                    ),
                                sectionName = tiaraSectionName,
                            ),
                        )
                    },
                )
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp)
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // Children are merged and then replaced, so a screen reader announces one
                    // label. When not activated, an empty string is appended, which leaves a
                    // trailing space after the description.
                    contentDescription =
                        bannerTitle + " " + bannerDescription + " " + if (safeReturn?.isActivated == true) "켜짐" else ""
                    // The role is set here because clearAndSetSemantics drops the button role
                    // supplied by clickable.
                    role = Role.Button
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pins the title to the left and pushes the indicator group to the right
        // edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = bannerTitle,
                color = RenbezaTheme.colors.neutral1,
                fontSize = 18.fixedSp,
                fontWeight = FontWeight.Bold,
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The bell and on text appear only for an activated value. The trailing 8dp spacer
                // keeps them apart from the arrow.
                if (safeReturn?.isActivated == true) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The image has no description because the column's combined label already
                        // covers the banner.
                        RenbezaImage(resId = DrawableRes.img_24_bell_on, contentDescription = null)
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = stringResource(StringResourceIds.taxi_safe_return_banner_on),
                            color = RenbezaTheme.colors.primary1,
                            fontSize = 16.fixedSp,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
                // The arrow is shown in every state, so the banner always looks tappable.
                RenbezaImage(
                    resId = DrawableResources.ic_16_arrow_right_big,
                    contentDescription = null,
                )
            }
        }
        // Adds a fixed 8dp gap between the title row and the description text.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = bannerDescription,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}
