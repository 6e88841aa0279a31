/*
 * Draws one saved car-model search as a single clickable column: the pickup place name in bold
 * above the pickup and dropoff times, both written with the same pattern.
 */
package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import compose.widget.text.RenbezaText
import java.time.format.DateTimeFormatter
import unnamed.RenbezaTheme

/**
 * One recent-search card of the home screen: the pickup place and the searched period. A tap hands
 * the history back to onClick.
 */
@Composable
internal fun HistoryItem(
    history: CarModelSearchHistory,
    onClick: (CarModelSearchHistory) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pattern gives two-digit month and day, the short weekday name of the default locale in
    // parentheses, then 24-hour time; no year is shown. The formatter is built again on every
    // recomposition.
    val format = DateTimeFormatter.ofPattern("MM.dd(E) HH:mm")
    // clickable comes before padding, so the padded area around the texts also takes the tap.
    Column(
        modifier = modifier
            .clickable { onClick(history) }
            .padding(16.dp),
    ) {
        RenbezaText(
            text = history.pickupLocationName,
            style = RenbezaTheme.typography.body1B,
            color = RenbezaTheme.colors.neutral1,
        )
        // Both ends of the period use the one formatter and are joined with a spaced hyphen.
        RenbezaText(
            text = "${history.pickupDatetime.format(format)} - ${history.dropoffDatetime.format(format)}",
            style = RenbezaTheme.typography.caption1B,
        )
    }
}
