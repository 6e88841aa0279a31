/*
 * Holds composable lambdas that are created once, when the object initializes, and then reused.
 * Eight of them are RowScope lambdas that each show a "left" or "right" label. The ninth lays out
 * a full-width column of four dual-button composables, and each button gets two empty click
 * handlers and one left/right label pair.
 */
package compose.dualbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object DualButtonSingletons {
    /**
     * Odd-numbered lambdas show "left" and even-numbered ones show "right", so each consecutive
     * pair feeds one button below.
     */
    internal val lambda_1: @Composable (RowScope.() -> Unit) = { Text("left") }

    internal val lambda_2: @Composable (RowScope.() -> Unit) = { Text("right") }

    internal val lambda_3: @Composable (RowScope.() -> Unit) = { Text("left") }

    internal val lambda_4: @Composable (RowScope.() -> Unit) = { Text("right") }

    internal val lambda_5: @Composable (RowScope.() -> Unit) = { Text("left") }

    internal val lambda_6: @Composable (RowScope.() -> Unit) = { Text("right") }

    internal val lambda_7: @Composable (RowScope.() -> Unit) = { Text("left") }

    internal val lambda_8: @Composable (RowScope.() -> Unit) = { Text("right") }

    // Stacks one of each dual button style, with no-op click handlers.
    internal val lambda_9: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The arguments are positional: two empty lambdas, then the two label lambdas, so
            // reordering them changes which parameter receives each.
            RenbezaNeutral6DualButton(
                {},
                {},
                lambda_1,
                lambda_2
            )
            RenbezaPrimaryDualButton(
                {},
                {},
                lambda_3,
                lambda_4
            )
            RenbezaGhost14DualButton(
                {},
                {},
                lambda_5,
                lambda_6
            )
            // With Arrangement.Top, this last call appears at the bottom of the stack.
            RenbezaGhost12DualButton(
                {},
                {},
                lambda_7,
                lambda_8
            )
        }
    }
}
