/*
 * Lays out one list row as a Compose function: a name label on the left, then either a one-line
 * subtitle or a caller-supplied composable on the right. The two previews render each of those
 * branches inside the theme.
 */
package parking.garrivex.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens

/**
 * Row showing [name], followed by [subtitle] if given, otherwise by the [trailing] slot.
 */
@Composable
fun ParkingGarriVexItemLayout(
    modifier: Modifier = Modifier,
    name: String,
    subtitle: String? = null,
    trailing: @Composable (() -> Unit)? = null,
) {
    // The row always spans the full width it is given, and the top alignment keeps the name level
    // with the top of a taller trailing slot.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The name has no weight, so Row measures it at its natural width before any weighted
        // sibling gets space.
        Text(
            text = name,
            style = TypographyTokens.body2Regular,
            color = neutral3,
        )

        // let returns the Unit from Text, which is never null, so the elvis branch runs only when
        // subtitle is null; with both null, only the name shows.
        subtitle?.let {
            // weight(1f) gives the subtitle only the width left after the name and the 28dp gap,
            // so long text is cut to one line with an ellipsis instead of squeezing the name.
            Text(
                modifier = Modifier
                    .padding(start = 28.dp)
                    .weight(1f),
                text = it,
                color = neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.body2Regular
            )
        } ?: trailing?.invoke()
    }
}

/**
 * This preview covers the subtitle branch.
 */
@Preview(name = "titleText")
@Composable
private fun ParkingGarriVexItemLayoutPreview1() {
    TDesignTheme {
        ParkingGarriVexItemLayout(
            name = "주차장명",
            subtitle = "알파돔 주차장",
        )
    }
}
/**
 * This preview covers the trailing-slot branch, with subtitle left null.
 */
@Preview(name = "customSlot")
@Composable
private fun ParkingGarriVexItemLayoutPreview2() {
    TDesignTheme {
        ParkingGarriVexItemLayout(
            name = "주차장명",
            trailing = {
                Text(
                    text = "알파돔 주차장",
                )
            }
        )
    }
}
