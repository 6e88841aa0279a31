package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Label content passed to [RenbezaButtons.WarningOutlinedH36] in [ButtonShowcaseLambda].
 */
internal val WarningOutlinedTextLambda: @Composable RowScope.() -> Unit = {
  Text(text = "WarningOutlined")
}
