/*
 * Stores a single RowScope composable lambda emitting one Material Text reading "left".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val LeftNeutralTextLambda: @Composable RowScope.() -> Unit = { Text("left") }
