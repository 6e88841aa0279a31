/*
 * Two composable lambdas render TravelListContent from previewContent with callbacks that do
 * nothing. lambda1 stacks two lists in a top-aligned Column, and lambda2 shows lambda1 inside a
 * Surface.
 */
package app.travel.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.home.promo.HomeItem

internal object TravelListContentSingletons {
  internal var lambda1: @Composable () -> Unit = {
      Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
          TravelListContent(
              holder = previewContent,
              loggingHandler = { _, _ -> },
              onRefresh = {},
          )
          // Built from a copy of the same holder, so viewStyle is the only difference between the
          // two lists: this one is forced to VERTICAL.
          TravelListContent(
              holder = previewContent.copy(viewStyle = HomeItem.Section.TravelList.ViewStyle.VERTICAL),
              loggingHandler = { _, _ -> },
              onRefresh = {},
          )
      }
  }

  /**
   * Reads lambda1 when it runs, so reassigning lambda1 also changes what this Surface shows.
   */
  internal var lambda2: @Composable () -> Unit = {
      Surface(content = lambda1)
  }
}
