/*
 * Holds one reusable RowScope composable lambda that draws the fixed text "right".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val RightPrimaryTextLambda: @Composable RowScope.() -> Unit = { Text("right") }
