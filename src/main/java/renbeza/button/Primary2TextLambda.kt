/*
 * Holds one reusable RowScope composable lambda that draws the fixed text "Primary2".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val Primary2TextLambda: @Composable RowScope.() -> Unit = { Text("Primary2") }
