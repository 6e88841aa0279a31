/*
 * Lays out one name/value line of payment details using body1 typography for both texts. The name
 * takes weight 1f, so it gets the width left over after the value is measured at its own size.
 * This pushes the value to the right edge, with at least 20 dp between the two. Colors default to
 * theme neutrals and can be overridden for each row. A private preview renders one sample row
 * inside the theme.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import unnamed.RenbezaTheme

/**
 * The default colors are read from RenbezaTheme when the function is called.
 */
@Composable
fun PaymentInfoRow(
    name: String,
    value: String,
    modifier: Modifier = Modifier,
    nameColor: Color = RenbezaTheme.colors.neutral3,
    valueColor: Color = RenbezaTheme.colors.neutral2,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = nameColor,
            style = RenbezaTheme.typography.body1,
        )
        Text(
            text = value,
            color = valueColor,
            style = RenbezaTheme.typography.body1,
        )
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
        Surface(
            color = RenbezaTheme.colors.neutral7,
            modifier = Modifier.fillMaxSize(),
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp),
            ) {
                PaymentInfoRow(
                    name = "예약자",
                    value = "홍길동",
                )
            }
        }
    }
}
