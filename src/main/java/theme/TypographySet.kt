package theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/** The material Typography a design system's type set stands for: its text styles in material's slots. */
fun TypographySet(
    fontFamily: FontFamily,
    medium: TextStyle,
    title1: TextStyle,
    title2: TextStyle,
    body1: TextStyle,
    body2: TextStyle,
    button: TextStyle,
    caption1: TextStyle,
): Typography = Typography(
    defaultFontFamily = fontFamily,
    h5 = title1,
    h6 = title2,
    subtitle1 = medium,
    body1 = body1,
    body2 = body2,
    button = button,
    caption = caption1,
)
