/*
 * Holds fixed composable lambdas: six row-scoped text labels and one showcase that stacks the six
 * H52 button variants in a column. Each button gets its matching label lambda and an empty click
 * handler. Because the lambdas are vals of an object, each is built once and the same instance is
 * passed on every composition.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object RenbezaLargeButtonSingletons {
    /**
     * Typed as a RowScope extension so it fits the button content parameter; the text is the only
     * child placed in that row.
     */
    internal val PrimaryButtonLambda: @Composable RowScope.() -> Unit = {
        Text("primary")
    }

    internal val WarningButtonLambda: @Composable RowScope.() -> Unit = {
        Text("warning")
    }

    internal val BusinessButtonLambda: @Composable RowScope.() -> Unit = {
        Text("business")
    }

    internal val OutlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Text("outlined")
    }

    /**
     * The label text is the camel-cased variant name, not a display string.
     */
    internal val PrimaryOutlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Text("primaryOutlined")
    }

    internal val GhostButtonLambda: @Composable RowScope.() -> Unit = {
        Text("ghost")
    }

    // Column showing every H52 button variant with a no-op click handler.
    internal val ButtonShowcaseLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Call order sets the top-to-bottom order of the buttons, since Arrangement.Top packs
            // the children from the column's top.
            RenbezaPrimaryH52Button(
                onClick = {},
                content = PrimaryButtonLambda,
            )
            RenbezaWarningH52Button(
                onClick = {},
                content = WarningButtonLambda,
            )
            RenbezaBusinessH52Button(
                onClick = {},
                content = BusinessButtonLambda,
            )
            RenbezaOutlinedH52Button(
                onClick = {},
                content = OutlinedButtonLambda,
            )
            RenbezaPrimaryOutlinedH52Button(
                onClick = {},
                content = PrimaryOutlinedButtonLambda,
            )
            RenbezaGhostH52Button(
                onClick = {},
                content = GhostButtonLambda,
            )
        }
    }
}
