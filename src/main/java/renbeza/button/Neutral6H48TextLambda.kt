package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Label content passed to [RenbezaButtons.Neutral6H48] in [H48ShowcaseLambda].
 */
internal val Neutral6H48TextLambda: @Composable RowScope.() -> Unit = {
  Text(text = "Neutral6")
}
