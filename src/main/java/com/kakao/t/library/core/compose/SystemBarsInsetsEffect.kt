package com.kakao.t.library.core.compose

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.core.graphics.Insets

/**
 * Hands the current system bar insets, in pixels, to onInsets on first composition and whenever
 * they change, while this composable is in the composition.
 */
@Composable
fun SystemBarsInsetsEffect(onInsets: (Insets) -> Unit) {
    val density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    val bars = WindowInsets.systemBars
    val insets = Insets.of(
        bars.getLeft(density, direction),
        bars.getTop(density),
        bars.getRight(density, direction),
        bars.getBottom(density),
    )
    val currentOnInsets by rememberUpdatedState(onInsets)
    LaunchedEffect(insets) { currentOnInsets(insets) }
}
