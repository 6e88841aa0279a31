/*
 * Keeps one shared RowScope composable lambda whose only content is Text "left".
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val LeftPrimaryTextLambda: @Composable RowScope.() -> Unit = { Text("left") }
