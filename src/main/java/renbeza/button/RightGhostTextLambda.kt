/*
 * Stores a single RowScope composable lambda emitting one Material Text reading "right".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val RightGhostTextLambda: @Composable RowScope.() -> Unit = { Text("right") }
