/*
 * Draws a full-size translucent black layer whose opacity follows a State held by the caller, so
 * it can dim content beneath it. The opacity is read at draw time. Only a change between zero and
 * non-zero alpha rebuilds the modifier chain.
 */
package app.call.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import unnamed.RenbezaTheme

@Composable
fun DimmedSection(
    alpha: State<Float>,
    modifier: Modifier = Modifier
) {
    // derivedStateOf makes this value change, and recomposition happen, only when alpha crosses
    // zero; e.g. 0.4 to 0.6 keeps it true, while 0.4 to 0 turns it false.
    val isVisible by remember {
        derivedStateOf {
            alpha.value > 0
        }
    }

    val dimmedColor = Color(0x99000000)

    // Alpha is read inside the graphicsLayer block, so changes to it redraw the layer without
    // recomposing, and the 0x99 colour is further scaled by it.
    val initialModifier = Modifier
        .fillMaxSize()
        .graphicsLayer { this.alpha = alpha.value }
        .background(dimmedColor)

    // While visible, the dimmed layer takes a (disabled) clickable modifier.
    val calculatedModifier = if (isVisible) {
        initialModifier.clickable(enabled = false, onClick = { })
    } else {
        initialModifier
    }

    Box(
        modifier = calculatedModifier.then(modifier),
        contentAlignment = Alignment.TopStart,
    ) { }
}

@Preview
@Composable
private fun Preview() {
    // At 0.4 the layer is visible, so the preview shows the dimmed state with the clickable
    // modifier applied.
    val alpha = remember { mutableFloatStateOf(0.4f) }

    RenbezaTheme {
        DimmedSection(alpha)
    }
}
