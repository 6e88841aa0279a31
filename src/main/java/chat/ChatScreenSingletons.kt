/*
 * Provides a shared lazy-list item composable that adds a fixed 12 dp vertical gap between chat
 * entries.
 */
package chat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Kept in an object so each list reuses one lambda.
 */
internal object ChatScreenSingletons {
    // Spacer item placed in the chat list
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(12.dp))
    }
}
