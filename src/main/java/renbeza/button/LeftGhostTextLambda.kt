/*
 * Holds one reusable RowScope composable lambda that draws the fixed text "left".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val LeftGhostTextLambda: @Composable RowScope.() -> Unit = { Text("left") }
