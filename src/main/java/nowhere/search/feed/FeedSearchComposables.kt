/*
 * Holds two fixed composable lambdas: a title text, and a label sized with fixedFontSize(14.dp)
 * that can only run inside a RowScope.
 */
package nowhere.search.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize

object FeedSearchComposables {
    internal val lambda1: @Composable () -> Unit = {
            Text("게시글 검색")
        }

    internal val lambda2: @Composable RowScope.() -> Unit = {
            Text("선택", fontSize = fixedFontSize(14.dp))
        }
}
