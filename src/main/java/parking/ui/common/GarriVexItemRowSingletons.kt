/*
 * Supplies preview content that lays out one ParkingGarriVexItemRow in a top-start Column, giving
 * it a fixed title string and a Text as its subContent slot. The lambda is a mutable property of
 * an object, so anything reading it gets whatever was last assigned.
 */
package parking.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.design.typography.neutral1
import app.design.typography.TypographyTokens

internal object GarriVexItemRowSingletons {
  // Preview content for a single season ticket row
  internal var lambda1: @Composable () -> Unit = @Composable { Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier.weight(1f) compiles only because subContent runs with a row or column scope
        // receiver; it lets the Text take the free space, and TextAlign.End pushes the text to
        // that area's end edge.
        ParkingGarriVexItemRow(
            title = "주차장명",
            subContent = {
                Text(
                    text = "알파돔 주차장",
                    modifier = Modifier.weight(1f),
                    color = neutral1,
                    textAlign = TextAlign.End,
                    style = TypographyTokens.body1Regular
                )
            }
        )
    }
  }

}
