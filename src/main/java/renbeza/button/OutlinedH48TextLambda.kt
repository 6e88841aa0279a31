package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Label content passed to [RenbezaButtons.OutlinedH48] in [H48ShowcaseLambda].
 */
internal val OutlinedH48TextLambda: @Composable RowScope.() -> Unit = {
  Text(text = "Outlined")
}
