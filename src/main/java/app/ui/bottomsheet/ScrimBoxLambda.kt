/*
 * Places an empty, full-size box with the theme's transparent background at the bottom center of a
 * BoxWithConstraints scope.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme

@Composable
private fun ScrimBoxLambda(scope: BoxWithConstraintsScope) {
  // Running in the scope is what makes its align modifier available to the Box.
  scope.run {
    Box(
      modifier = Modifier
        .align(alignment = Alignment.BottomCenter)
        .background(RenbezaTheme.colors.transparent)
        .fillMaxSize(),
    ) {
    }
  }
}
