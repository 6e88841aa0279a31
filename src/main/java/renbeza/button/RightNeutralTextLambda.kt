/*
 * Keeps one shared RowScope composable lambda whose only content is Text "right".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val RightNeutralTextLambda: @Composable RowScope.() -> Unit = { Text("right") }
