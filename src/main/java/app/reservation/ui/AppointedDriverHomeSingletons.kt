/*
 * Holds one stored composable lambda that draws the plate-number search row on the appointed
 * driver home screen: a search icon and the hint text inside a full-width box. Accessibility
 * services see the whole row as a single button announced with the hint, because the row replaces
 * its children's semantics with its own. Being a val on an object, the same lambda instance is
 * shared by every caller.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import unnamed.RenbezaTheme

/**
* Static composable lambdas for the appointed driver home screen.
*/
internal object AppointedDriverHomeSingletons {
    /** Search row: icon with the plate-number search hint, exposed as a button. */
    @Suppress("ktlint:standard:property-naming")
    val lambda_1: @Composable (() -> Unit) =
        @Composable {
            // The label is read once and reused for both the row's spoken description and the
            // visible text, so what is heard matches what is shown.
            val searchLabel = stringResource(StringIds.taxi_appointed_reservation_search_plate_number)
            Row(
                modifier =
                    @Suppress("ktlint:standard:modifier-missing-semantics")
                    Modifier
                        .padding(start = 12.dp)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops every descendant's semantics, so the
                            // icon's description and the text's own block below are not reported;
                            // only this description and role remain.
                            contentDescription = searchLabel
                            role = Role.Button
                        },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both children are aligned inside this full-width box, so the icon and the text
                // can overlap rather than sit side by side.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The icon is pinned to the vertical centre of the left edge.
                    Image(
                        painter = painterResource(DrawableResources.ic_24_search),
                        modifier = Modifier.align(Alignment.CenterStart),
                        contentDescription = "search_icon",
                    )
                    // Aligned to the top centre of the full-width box, the hint is centred over
                    // the whole row width, not just the space after the icon.
                    Text(
                        text = searchLabel,
                        modifier =
                            Modifier
                                .align(Alignment.TopCenter)
                                .semantics {
                                    // This description and role take effect only if the row above
                                    // stops clearing its descendants' semantics.
                                    contentDescription = searchLabel
                                    role = Role.Button
                                },
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
}
