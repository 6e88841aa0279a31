/*
 * Holds a sample composable for a one-line notice banner. It passes three fixed texts, a 2000 ms
 * delay and a remembered state to RenbezaDraneLinAnimatedVisibility, whose content lambda gets an
 * index into that list. The index must stay in 0..2, or notices[index] throws. Each text fills the
 * width on the theme's primary6 background and is cut to one line with an ellipsis.
 */
package app.dranelin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import unnamed.RenbezaTheme

/**
 * A val in an object is set up once, so every caller reuses the same lambda instance.
 */
internal object DraneLinSingletons {
    // Sample slide notice cycling through three fixed texts every 2 seconds
    val draneLinSample: @Composable () -> Unit = {
        val notices = listOf("1번입니다", "두번째입니다", "삼이요")
        val state = rememberDraneLinState()
        RenbezaDraneLinAnimatedVisibility(
            size = notices.size,
            delayMillis = 2000L,
            state = state
        ) { index ->
            Text(
                text = notices[index],
                modifier = Modifier
                    .fillMaxWidth()
                    .background(RenbezaTheme.colors.primary6),
                color = RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.body2
            )
        }
    }
}
