package app.map.labels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/** A small rounded label with the name of the user's membership, laid over a button's edge. */
@Composable
fun MembershipLabel(
    name: String,
    modifier: Modifier = Modifier,
) {
    RenbezaText(
        text = name,
        color = RenbezaTheme.colors.white1,
        style = RenbezaTheme.typography.caption1B,
        modifier = modifier
            .background(color = RenbezaTheme.colors.primary1, shape = RenbezaTheme.shapes.shape8)
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
