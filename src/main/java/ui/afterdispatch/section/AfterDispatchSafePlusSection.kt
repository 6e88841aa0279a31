/*
 * Renders a tappable banner for the safe-plus feature after dispatch: a title, a description and a
 * detail link, with an illustration beside them. The two flags only pick text pieces for the
 * analytics event and do not change what is drawn. A tap first logs that event, then navigates to
 * the "SAFE_PLUS" route through the given controller. For accessibility, the whole banner is one
 * button whose label joins the three visible texts.
 */
package ui.afterdispatch.section

import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.navigation.NavHostController
import app.resources3.DrawableRes
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import unnamed.RenbezaTheme
import kotlin.collections.mapOf

@Composable
fun AfterDispatchSafePlusSection(
    navHostController: NavHostController,
    modifier: Modifier = Modifier,
    isSafePlusOn: Boolean = false,
    isDriving: Boolean = false,
) {
    // This label pair feeds both actionName and customPageName below; for example, isSafePlusOn =
    // true and isDriving = false give actionName "펫_탑승중_안심더하기" and page name "펫".
    val branded = if (isSafePlusOn) "펫" else "택시"
    val status = when (isDriving) {
        true -> "운행시작"
        else -> "탑승중"
    }
    // Uses the same three string resources the Text composables show, in display order and comma
    // separated, so a screen reader still reads the on-screen text after the child semantics are
    // cleared.
    val contentDesc =
        "${stringResource(StringIds.taxi_after_dispatch_safe_plus_text)}, ${stringResource(StringIds.taxi_after_dispatch_safe_plus_description)}, ${stringResource(
            StringIds.taxi_after_dispatch_safe_plus_detail_title
        )}"
    Column(
        modifier = Modifier
            .padding(start = 20.dp, end = 24.dp)
            .clickable {
                // Logging runs first in the click handler, before navigation starts.
                addNewTiaraEvent(
                    event =
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "${branded}_${status}_안심더하기",
                            eventMetas = mapOf("type" to "banner"),
                            customPageName = branded
                        )
                )
                // If a "SAFE_PLUS" entry is already on the back stack, every entry above it is
                // popped before the new one is pushed; if there is none, nothing is popped.
                navHostController.navigate("SAFE_PLUS") {
                    popUpTo("SAFE_PLUS")
                }

            }
            .semantics(true) { }
            .then(
                Modifier.clearAndSetSemantics {
                    // clearAndSetSemantics drops the children's semantics, so the texts and images
                    // are not announced one by one; only this role and the combined description
                    // remain.
                    role = Role.Button
                    contentDescription = contentDesc
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the text column all the width left after the illustration, and that
            // keeps the image at the trailing edge.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = 24.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(StringIds.taxi_after_dispatch_safe_plus_text),
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1
                )

                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = stringResource(StringIds.taxi_after_dispatch_safe_plus_description),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2
                )

                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(StringIds.taxi_after_dispatch_safe_plus_detail_title),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.primary1
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Decorative arrow; the null description keeps it silent, and the cleared
                    // semantics above hide it anyway.
                    Image(
                        painter = painterResource(DrawableResources.ic_16_arrow_right_blue),
                        contentDescription = null,
                    )
                }
            }

            // The illustration is also decorative and has no description of its own.
            Image(
                painter = painterResource(DrawableRes.img_120_3d_41),
                contentDescription = null
            )
        }
    }
}
