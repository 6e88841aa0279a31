package app.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// Converts a pixel count to Dp using the current density.
@Composable
fun Number.toDp(): Dp =
    LocalDensity.current.run { this@toDp.toInt().toDp() }

/**
 * Gives zero-padded 24-hour time, e.g. 9:05 PM gives "21:05"; a new formatter is built per call.
 */
@Composable
fun LocalDateTime.toHourMinute(): String =
    format(DateTimeFormatter.ofPattern("HH:mm"))

// Converts Dp to pixels using the current density.
@Composable
fun Dp.toPx(): Float =
    LocalDensity.current.run { this@toPx.toPx() }
