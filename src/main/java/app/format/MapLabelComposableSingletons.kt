/*
 * Wraps the two map label icons in shared composable lambdas, so each use reuses one instance.
 */
package app.format

import androidx.compose.runtime.Composable
import map.FenteViaSelectedIcon
import map.StationClusterIcon

object MapLabelComposableSingletons {
  internal val fenteViaIconContent: @Composable (() -> Unit) =
      @Composable {
        FenteViaSelectedIcon()
      }

  internal val stationClusterIconContent: @Composable (() -> Unit) =
      @Composable {
        StationClusterIcon()
      }
}
