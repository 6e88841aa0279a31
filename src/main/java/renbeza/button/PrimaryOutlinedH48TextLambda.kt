package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Label content passed to [RenbezaButtons.PrimaryOutlinedH48] in [H48ShowcaseLambda].
 */
internal val PrimaryOutlinedH48TextLambda: @Composable RowScope.() -> Unit = {
  Text(text = "PrimaryOutlined")
}
