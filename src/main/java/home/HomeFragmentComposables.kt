/*
 * Holds a reusable, reassignable composable row-content lambda that shows a fixed text label.
 */
package home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text

object HomeFragmentComposables {
    var testButton:
            @Composable
            RowScope.() -> Unit =
        {
            Text("테스트 도구")
        }
}
