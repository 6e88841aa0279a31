/*
 * Holds one composable lambda that renders a lazily built list of fixed-width, lightly tinted
 * columns, each showing the same short text through RenbezaStartEllipsisText limited to one line,
 * so its truncation can be compared across widths. The lambda is created once through
 * composableLambdaInstance and kept in a mutable internal field typed as (Composer, Int) -> Unit.
 */
package compose.widget.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object RenbezaEllipsisSingletons {

    // Sample list of start-ellipsized texts in columns of growing width
    @Suppress("UNCHECKED_CAST")
    internal var `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(-2080559748, false, @Composable {
        LazyColumn {
            // Widths of 10, 20 and so on up to 100 dp give ten items, each 10 dp wider than the
            // one before, so the narrow columns force truncation while wider ones may fit the
            // text.
            val data = (1..10).map { it * 10  }

            items(data) { itemWidth ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .width(itemWidth.dp)
                        .background(Color.Red.copy(alpha = 0.2f))
                ) {
                    // fillMaxWidth makes the text span exactly the column width, so the column
                    // width alone decides how much of the text is cut.
                    RenbezaStartEllipsisText(
                        text = "삼성카드",
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1
                    )
                }

                // Puts a 10 dp gap below each column inside the same list item.
                Spacer(Modifier.size(10.dp))
            }
        }
    }) as (Composer, Int) -> Unit
}
