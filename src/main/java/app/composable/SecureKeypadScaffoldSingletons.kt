/*
 * Holds fixed composable lambdas for the secure keypad scaffold: two empty slots, a button label,
 * and a primary button that shows that label.
 */
package app.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons

// Shared composable lambdas used by the secure keypad scaffold.
internal object SecureKeypadScaffoldSingletons {
    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {}

    val lambda3: @Composable RowScope.() -> Unit = {
        Text(text = "적용하기")
    }

    /**
     * Reuses lambda3 as the PrimaryH52 content; the padding comes after fillMaxWidth, so the 20 dp
     * inset sits inside the full width.
     */
    val lambda4: @Composable () -> Unit = {
        RenbezaButtons.PrimaryH52(
            onClick = {},
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            content = SecureKeypadScaffoldSingletons.lambda3
        )
    }
}
