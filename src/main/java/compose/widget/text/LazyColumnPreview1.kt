/*
 * Renders a scrolling column of tinted boxes, one for each width in a fixed list from 10 to 400
 * dp, so the same long label can be compared at every size. Each box stacks a width caption, a
 * two-line RenbezaMiddleEllipsisText and a 30 dp gap.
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
public fun LazyColumnPreview1() {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The thirteen Int values are read as dp widths and give thirteen rows.
        val items = listOf(
            10, 30, 40, 50, 70, 80, 100, 150, 200, 250, 300, 350, 400,
        )

        this.items(items = items) {
            Column(
                modifier = Modifier
                    .width(it.dp)
                    .background(Color.Red.copy(alpha = 0.2f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("width : ${it}")
                // The first run of this string has no spaces and it ends in a number, and maxLines
                // caps it at two lines.
                RenbezaMiddleEllipsisText(
                    text = "(삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드삼성카드 삼성카드삼성카드삼성카드삼성카드 삼성카드 비씨카드 농협카드 국민카드 1112)",
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                )

                // The spacer keeps neighbouring rows apart so their tinted backgrounds stay
                // separate.
                Spacer(Modifier.size(30.dp))
            }
        }
    }
}
