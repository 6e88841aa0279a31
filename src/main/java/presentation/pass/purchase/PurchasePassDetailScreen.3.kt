package presentation.pass.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import resources.stringResourceFormat
import datetime.toDateFormatString
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * Shows the pass the user already holds: its name, its benefit and its expiry date. The caller's
 * modifier goes only on the outer column; the card always fills that column's width.
 */
@Composable
fun UsedPassDiv(
    passName: String,
    passBenefit: String,
    passExpiredDateTime: ZonedDateTime,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(id = BikeStringIds.bike_pass_existing),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )

        // Zero elevation with a 1.dp neutral6 border gives the card an outline instead of a
        // shadow. The card content sits 40.dp in from each screen edge: 20.dp here plus 20.dp
        // inside.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = RenbezaTheme.shapes.shape4,
            border = BorderStroke(width = 1.dp, color = RenbezaTheme.colors.neutral6),
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RenbezaText(
                    text = passName,
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1
                )
                // Each detail row pairs a neutral2 label with a neutral1 value, set 12.dp apart.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RenbezaText(
                        text = stringResource(id = BikeStringIds.bike_pass_benefit),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                    RenbezaText(
                        modifier = Modifier.padding(start = 12.dp),
                        text = passBenefit,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral1
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RenbezaText(
                        text = stringResource(id = BikeStringIds.bike_pass_period),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral2
                    )
                    // The expiry is formatted with toDateFormatString and substituted under the
                    // key "date", so that key must match the placeholder in the
                    // bike_pass_thumbnail_card_expiration string, or the date will not appear.
                    RenbezaText(
                        modifier = Modifier.padding(start = 12.dp),
                        text = stringResourceFormat(
                            id = BikeStringIds.bike_pass_thumbnail_card_expiration,
                            "date" to passExpiredDateTime.toDateFormatString()
                        ),
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral1
                    )
                }
            }
        }
    }
}
