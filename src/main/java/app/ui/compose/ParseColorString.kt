package app.ui.compose

import androidx.compose.ui.graphics.Color
import app.ui.util.parseColorSafely

/** A colour string from the server ("#RRGGBB", "#AARRGGBB") as a Compose colour; [default] when it does not parse. */
fun parseColorString(color: String, default: Color): Color =
    color.parseColorSafely()?.let { Color(it) } ?: default
