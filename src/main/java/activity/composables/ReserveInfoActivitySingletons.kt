/*
 * Two composable lambdas, one plain and one with a RowScope receiver, both of which emit no UI.
 */
package activity.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

public object ReserveInfoActivitySingletons {
  internal val `lambda-1`: @Composable
  (() -> Unit) = { 
  }

  internal val `lambda-2`: @Composable
  ((RowScope).() -> Unit) = { 
  }
}
