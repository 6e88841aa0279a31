/*
 * Draws a bottom-sheet header with rounded top corners: a drag-handle bar, a row with the ride
 * status title and an optional estimated-time chip, and a divider underneath. StatusStickySection
 * stacks these three pieces in a column on the primary2 background. It passes status and
 * estimatedTime straight to StatusSection, which picks the title text from the status and shows
 * the chip only when a time is given. Nothing is remembered between recompositions; the output
 * comes entirely from the arguments.
 */
package presentation.driving.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.model.RideStatus
import app.ui.util.format
import compose.widget.text.RenbezaText
import java.util.Date
import resources.StringResources
import unnamed.RenbezaTheme

/**
 * The caller's modifier applies only to the outer column, so size and position come from outside
 * while the background colour and top-corner shape are fixed here.
 */
@Composable
fun StatusStickySection(
    status: RideStatus,
    estimatedTime: Date?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.primary2,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The handle comes first so it sits at the very top of the rounded area.
        SheetControllerView()

        StatusSection(
            status = status,
            estimatedTime = estimatedTime,
        )

        // The 20dp horizontal inset matches the status row's start and end padding, so the
        // divider's edges line up with the title and chip.
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = RenbezaTheme.colors.neutral6,
        )
    }
}

@Composable
private fun SheetControllerView(
    modifier: Modifier = Modifier,
) {
    // A 28dp-tall full-width box centres the 40x4dp bar, which leaves space above and below the
    // handle without extra padding.
    Box(
        modifier = modifier
            .height(28.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Box(modifier = Modifier
            .background(color = RenbezaTheme.colors.neutral5, shape = RenbezaTheme.shapes.shape4)
            .width(40.dp)
            .height(4.dp))
    }
}

@Composable
private fun StatusSection(
    status: RideStatus,
    estimatedTime: Date?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 6.dp,
                    end = 20.dp,
                    bottom = 16.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is the only weighted child, so it takes the width left after the spacer
            // and the chip; a long title gets narrower instead of pushing the chip out of the row.
            RenbezaText(
                text = stringResource(
                    when (status) {
                        RideStatus.EN_ROUTE -> StringResources.splyt_driving_enroute_status_title
                        // A status starting with TRY shares its title with the confirmed status,
                        // so the label stays the same when one changes to the other.
                        RideStatus.TRY_ARRIVING, RideStatus.ARRIVING -> StringResources.splyt_driving_arriving_status_title
                        RideStatus.TRY_ARRIVED, RideStatus.ARRIVED -> StringResources.splyt_driving_arrived_status_title
                        // Any status not listed here falls back to the en-route title.
                        RideStatus.ON_BOARD -> StringResources.splyt_driving_onboard_status_title
                        else -> StringResources.splyt_driving_enroute_status_title
                    }
                ),
                modifier = Modifier.weight(6f),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB,
            )

            Spacer(modifier = Modifier.width(4.dp))

            // When the time is null, the chip and its background are left out, but the 4dp spacer
            // still stays at the end of the row.
            if (estimatedTime != null) {
                // The date is formatted with the pattern "HH:mm" and passed to the estimate string
                // as a pair under the key "time".
                RenbezaText(
                    text = stringResource(StringResources.splyt_driving_title_estimate_time).format(
                        "time" to estimatedTime.format("HH:mm")
                    ).toString(),
                    modifier = Modifier
                        .background(
                            color = RenbezaTheme.colors.primary6,
                            shape = RenbezaTheme.shapes.shape4
                        )
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = RenbezaTheme.colors.primary1,
                    style = RenbezaTheme.typography.body2B,
                )
            }
        }
    }
}

/**
 * Uses ARRIVED and a non-null date, so the sample shows both the arrived title and the time chip.
 */
@Composable
private fun StatusStickySectionPreview() {
    StatusStickySection(
        status = RideStatus.ARRIVED,
        estimatedTime = Date(1724723955000),
    )
}
