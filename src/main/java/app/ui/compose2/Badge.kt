/*
 * Shows one line of text centred in a Box whose clip, background and optional border all use the
 * same shape, so the three edges line up.
 */
package app.ui.compose2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/** A small label on a coloured, shaped background (the tags and price badges of the parking cards). */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    shape: Shape = RectangleShape,
    border: BorderStroke? = null,
    textModifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    style: TextStyle,
) {
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor, shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // maxLines 1 keeps long text on one line instead of growing the badge's height.
        Text(text = text, modifier = textModifier, color = textColor, style = style, maxLines = 1)
    }
}
