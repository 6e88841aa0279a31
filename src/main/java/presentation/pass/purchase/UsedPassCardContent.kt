package presentation.pass.purchase

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.util.toKoreanWonString
import compose.widget.text.RenbezaText
import app.bike.res.BikeStringIds
import unnamed.RenbezaTheme
import java.time.ZonedDateTime

/**
 * Dialog content showing the used pass summary followed by a card
 * with the refund amount formatted in Korean won.
 *
 * @param title First text passed to [UsedPassDiv]
 * @param subtitle Second text passed to [UsedPassDiv]
 * @param expiryDate Date passed to [UsedPassDiv]
 * @param amount Refund amount value to display in the card
 * @param context Android context for Korean won formatting
 */
@Composable
internal fun ColumnScope.UsedPassCardContent(
    title: String,
    subtitle: String,
    expiryDate: ZonedDateTime,
    amount: Int,
    context: Context
) {
    // Header section with the used pass summary
    UsedPassDiv(
        passName = title,
        passBenefit = subtitle,
        passExpiredDateTime = expiryDate,
        modifier = Modifier.fillMaxWidth()
    )

    // The 12dp gap separates the summary from the refund card below it, since the ColumnScope
    // receiver stacks both vertically.
    Spacer(modifier = Modifier.height(12.dp))

    // Refund amount card
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RenbezaTheme.shapes.shape4,
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        elevation = 0.dp,
    ) {
        // This padding comes after fillMaxWidth, so it insets the text inside the card border
        // instead of narrowing the card. The top (20dp) and bottom (17dp) values differ.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 17.dp)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is unweighted, so it is measured first at its natural width and sits at
            // the start.
            RenbezaText(
                text = stringResource(BikeStringIds.bike_pass_refund_amount),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body1
            )

            // weight(1f) gives the amount all width left after the label, and TextAlign.End keeps
            // it flush right. The 8dp start padding keeps a minimum gap from the label.
            RenbezaText(
                text = amount.toKoreanWonString(context).toString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                color = RenbezaTheme.colors.primary1,
                textAlign = TextAlign.End,
                style = RenbezaTheme.typography.title2B
            )
        }
    }
}
