/*
 * Renders a wrapping, horizontally centred row of rounded toggle buttons, one per parking option,
 * and reports each tap through a callback. Each button's look comes only from the option's
 * isSelected flag, so the caller must supply an updated list for a tap to show. Labels come from
 * toOptionName with the current Android context.
 */
package parking.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.design.typography.neutral1
import app.design.typography.neutral5
import app.design.typography.primary1
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.parking.ui.ObreZa2.Filter

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ParkingOptionFilterContent(
    modifier: Modifier = Modifier,
    optionList: List<Filter.ParkingOptionItem>,
    onToggleParkingOption: (Filter.ParkingOptionItem) -> Unit
) {
    // FlowRow moves buttons to a new line when the width runs out; only horizontal spacing is set
    // here, so the bottom padding on each button provides the gap between lines.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
    ) {
        optionList.forEach { option ->
            ParkingOptionButton(modifier = Modifier.padding(bottom = 6.dp), option = option, onClick = onToggleParkingOption)
        }
    }
}

@Composable
fun ParkingOptionFilterContentPreview() {
    TDesignTheme(false) {
    }
}

@Composable
private fun ParkingOptionButton(
    modifier: Modifier = Modifier,
    option: Filter.ParkingOptionItem,
    onClick: (Filter.ParkingOptionItem) -> Unit
) {
    // The context is read during composition and used only to turn the option into its display
    // name.
    val context = LocalContext.current
    val shape = RoundedCornerShape(20.dp)
    // Clip comes after border and before background and clickable, so the white fill and the click
    // ripple stay inside the 20dp rounded shape.
    Card(
        modifier = modifier
            .border(
                width = if (option.isSelected) 1.3.dp else 1.dp,
                color = if (option.isSelected) primary1 else neutral5,
                shape = shape
            )
            .clip(shape)
            .background(Color.White, shape)
            .clickable(onClick = {
                onClick(option)
            })
    ) {
        // The text colour and weight follow the same flag, with bold primary1 when selected and
        // regular neutral1 otherwise.
        Text(
            modifier = Modifier.padding(horizontal = 13.dp, vertical = 8.dp),
            text = option.toOptionName(context),
            color = if (option.isSelected) primary1 else neutral1,
            style = if (option.isSelected) TypographyTokens.body2Bold else TypographyTokens.body2Regular
        )
    }
}
