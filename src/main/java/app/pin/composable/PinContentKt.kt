/*
 * Lays out a centered PIN entry block as a vertical stack: optional top content, the title,
 * optional middle content, a row of PIN dots, then optional bottom content. The caller supplies
 * the entered values and the total slot count, which go straight to PinDots to draw filled and
 * empty positions.
 */
package app.pin.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.RenbezaTheme

@Composable
fun PinContent(
    title: String,
    pin: List<String>,
    count: Int,
    modifier: Modifier = Modifier,
    topContent: (@Composable () -> Unit)? = null,
    middleContent: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each optional slot brings its own spacer, so an omitted slot adds no gap: top content is
        // followed by 12dp, and middle content is preceded by 4dp.
        topContent?.let {
            it()
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Title
        Text(
            text = title,
            textAlign = TextAlign.Center,
            fontSize = 20.sp,
            style = RenbezaTheme.typography.title2,
            color = RenbezaTheme.colors.neutral1
        )
        middleContent?.let {
            Spacer(modifier = Modifier.height(4.dp))
            it()
        }
        // Unlike the slot spacers, this 24dp gap above the dots is always present.
        Spacer(Modifier.height(24.dp))

        // PIN Dots
        PinDots(
            modifier = Modifier.height(14.dp),
            count = count,
            pin = pin
        )

        // Bottom content is preceded by 24dp only when it is supplied.
        bottomContent?.let {
            Spacer(Modifier.height(24.dp))
            it()
        }
    }
}

@Preview
@Composable
private fun Preview() {
    unnamed.RenbezaTheme {}
}
