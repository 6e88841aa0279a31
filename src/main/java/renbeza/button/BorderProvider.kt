/*
 * Composable contract returning a border stroke chosen by the enabled state.
 */
package renbeza.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable

interface BorderProvider {
  @Composable
  fun border(enabled: Boolean): BorderStroke
}
