/*
 * Shows the home drawable as a decorative image in a fixed square.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.resources8.DrawableResources

/*** 홈 아이콘 컨텐츠 ***/
@Composable
fun HomeIconContent() {
    // A null contentDescription keeps the image out of accessibility; Inside fits the drawable
    // into the 40 dp box without enlarging it and shrinks it only if it is larger.
    Image(
        painter = painterResource(id = DrawableResources.ic_24_home),
        contentDescription = null,
        modifier = Modifier.size(40.dp),
        contentScale = ContentScale.Inside,
    )
}
