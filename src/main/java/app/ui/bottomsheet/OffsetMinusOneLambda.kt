/*
 * Builds a composable lambda returning the given peek height minus one.
 */
package app.ui.bottomsheet

import androidx.compose.runtime.Composable

private fun OffsetMinusOneLambda(peekHeightPx: Float): @Composable () -> Float = { peekHeightPx - 1 }
