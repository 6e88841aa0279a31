/*
 * Holds three composable lambdas as values on an object: an empty BoxScope content lambda, and two
 * that lay out the same white skeleton screen with a header row, three list rows and a wide bottom
 * bar. lambda2 draws each placeholder as a Box with skeletonBackground chained last, while lambda3
 * passes the same sizes and paddings to SkeletonBox. A change to the geometry has to be made in
 * both for them to keep matching.
 */
package app.compose.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment

object SkeletonLoadingLambdas {
  /**
   * Empty content, so invoking it emits nothing into the receiving Box.
   */
  internal val lambda1: @Composable BoxScope.() -> Unit = {}

  internal val lambda2: @Composable () -> Unit =
    @Composable {
      // The outer column fills the available space in white, so any area below the placeholders
      // stays white, while the inner column only wraps its content.
      Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Column(
          modifier = Modifier.background(Color.White),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          Row(
            modifier = Modifier.padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
          ) {
            // The 80dp square matches the height of the text column beside it: 16+8, 16+24 and 16
            // give 80dp, so both sides of the header line up.
            Box(Modifier.size(80.dp).skeletonBackground())
            Column(
              modifier = Modifier.padding(start = 16.dp),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
            ) {
              // Padding comes before size, so the gap lies outside the 40x16 bar, and
              // skeletonBackground, chained after size, covers only the bar.
              Box(
                Modifier.padding(bottom = 8.dp).size(width = 40.dp, height = 16.dp).skeletonBackground()
              )
              Box(
                Modifier.padding(bottom = 24.dp).size(width = 160.dp, height = 16.dp).skeletonBackground()
              )
              Box(Modifier.size(width = 100.dp, height = 16.dp).skeletonBackground())
            }
          }
          // Each of the three rows takes 24dp plus 12dp of bottom padding, 36dp, so the list adds
          // 108dp in height, and each row is 20+24+16+270+20 = 350dp wide.
          repeat(3) {
            Row(
              modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top,
            ) {
              Box(Modifier.size(24.dp).skeletonBackground())
              Box(
                Modifier.padding(start = 16.dp).size(width = 270.dp, height = 24.dp).skeletonBackground()
              )
            }
          }
          // The 20dp padding surrounds the 400x40 bar on every side, so this bar takes 80dp of
          // height.
          Box(Modifier.padding(20.dp).size(width = 400.dp, height = 40.dp).skeletonBackground())
        }
      }
    }

  /**
   * Same layout and numbers as lambda2, with SkeletonBox in place of a Box with
   * skeletonBackground; each call passes only the padding and size chain.
   */
  internal val lambda3: @Composable () -> Unit =
    @Composable {
      Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Column(
          modifier = Modifier.background(Color.White),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          Row(
            modifier = Modifier.padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
          ) {
            SkeletonBox(modifier = Modifier.size(80.dp))
            Column(
              modifier = Modifier.padding(start = 16.dp),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
            ) {
              SkeletonBox(modifier = Modifier.padding(bottom = 8.dp).size(width = 40.dp, height = 16.dp))
              SkeletonBox(modifier = Modifier.padding(bottom = 24.dp).size(width = 160.dp, height = 16.dp))
              SkeletonBox(modifier = Modifier.size(width = 100.dp, height = 16.dp))
            }
          }
          repeat(3) {
            Row(
              modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top,
            ) {
              SkeletonBox(modifier = Modifier.size(24.dp))
              SkeletonBox(modifier = Modifier.padding(start = 16.dp).size(width = 270.dp, height = 24.dp))
            }
          }
          SkeletonBox(modifier = Modifier.padding(20.dp).size(width = 400.dp, height = 40.dp))
        }
      }
    }
}
