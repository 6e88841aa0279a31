/*
 * Renders the same column of width-tested boxes as the two-line preview, but with a short label of
 * space-separated words capped at one line. Each row's box width comes from the list, and the text
 * fills that width.
 */
package compose.widget.text

import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.unit.dp

@Composable
public fun LazyColumnPreview2() {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // These widths match the other preview, one row per value.
        val items = listOf(10, 30, 40, 50, 70, 80, 100, 150, 200, 250, 300, 350, 400)

        this.items(items = items) {
            // The faint red background shows the box's actual width next to the space the text
            // takes up.
            Column(
                modifier = Modifier
                    .width(it.dp)
                    .background(Color.Red.copy(alpha = 0.2f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("width : ${it}")

                // With maxLines set to 1, the label must fit on a single line at every width, down
                // to 10 dp.
                RenbezaMiddleEllipsisText(
                    text = "(삼성카드 비씨카드 농협카드 국민카드 1112)",
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                )

                // The 30 dp spacer adds room below each row.
                Spacer(Modifier.size(30.dp))
            }
        }
    }
}
