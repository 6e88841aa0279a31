package ui.compose.safeplus

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.text.styled.dpToSp
import unnamed.RenbezaTheme

/**
 * Bold title text
 * Text with padding (h: 8dp, v: 4dp), wrapContentWidth/Height,
 * color primary1, fontSize 16dp as sp, fontWeight Bold, lineHeight 22dp as sp
 */
@Composable
fun BoldTitleText(text: String) {
    // Padding is applied before the wrap modifiers, so the 8dp and 4dp sit inside the measured
    // bounds. Text 100dp wide measures 116dp wide and 8dp taller than its line.
    // Font size and line height are given in Dp and converted to Sp. 22 over 16 gives a line
    // height of about 1.375 times the font size.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .wrapContentWidth()
            .wrapContentHeight(),
        color = RenbezaTheme.colors.primary1,
        fontSize = dpToSp(16),
        fontWeight = FontWeight.Bold,
        lineHeight = dpToSp(22)
    )
}
