package app.riding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.ui.util.toKoreanWonString
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * Penalty row of the end-ride pre-check dialog: the reason (outside the service area) on the left
 * and the penalty amount in won on the right, as the view-based penalty amount row shows them.
 */
@Composable
fun PenaltyPreCheckDialogPenaltySection(
    penalty: Long,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_no_service_area),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
        RenbezaText(
            text = penalty.toKoreanWonString(context).toString(),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}
