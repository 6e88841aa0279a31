/*
 * Holds a fixed LoadingFailSection with a retry count of three, a retry action that does nothing,
 * full width and a height of 500 dp.
 */
package app.call.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName", "ClassName")
internal object LoadingFailSingletons {
    val lambda1: @Composable () -> Unit = {
        LoadingFailSection(
            retryCount = 3,
            callRetry = { },
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp),
        )
    }
}
