/*
 * Stacks three skeleton bars of different widths at the top-left of the loading card, standing in
 * for lines of text.
 */
package compose.routeselect.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.skeleton.SkeletonBox

@Composable
fun LoadingSkeletonContent() {
    // The vertical total fills the 116dp card exactly: top 16, bar 20, gap 6 and bar 26, gap 4 and
    // bar 20, bottom 24.
    Column(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 38.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SkeletonBox(modifier = Modifier.size(width = 56.dp, height = 20.dp))
        // Padding comes before size, so the 6dp gap sits outside the 74 by 26dp bar.
        SkeletonBox(modifier = Modifier.padding(top = 6.dp).size(width = 74.dp, height = 26.dp))
        SkeletonBox(modifier = Modifier.padding(top = 4.dp).size(width = 102.dp, height = 20.dp))
    }
}
