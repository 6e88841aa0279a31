/*
 * Shows a full-screen page of remote images stacked vertically under a flat top bar that carries
 * the given title and a back icon. The scaffold is padded by the system bar insets. The back icon
 * calls onBack through a throttled click. Each URL becomes one lazily composed row that loads its
 * image asynchronously.
 */
package app.carimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import ui.appbar.RenbezaAppBars

@Composable
fun CarImageScreen(
    title: String,
    imageUrls: ImmutableList<String>,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {}
) {
    // Scroll state handed to the app bar
    val scrollState = rememberScrollState()
    // ContentScale.Inside never scales the drawable up, so a smaller icon stays centered in the 48
    // dp clipped circle that receives clicks.
    RenbezaScaffold(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            RenbezaAppBars.Flat(
                title = title,
                navigationIcon = {
                    Image(
                        painter = painterResource(id = DrawableResources.ic_24_back_black),
                        contentDescription = "back",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(shape = CircleShape)
                            .throttledClickable(onClick = onBack),
                        contentScale = ContentScale.Inside
                    )
                },
                scrollState = scrollState
            )
        },
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each URL gets its own item call with no key, so rows are identified by position and
            // duplicate URLs still render as separate rows.
            imageUrls.forEach {
                item {
                    // FillWidth with wrapContentHeight scales each image to the row width and lets
                    // its height follow the image's aspect ratio. The null contentDescription
                    // leaves the images unannounced by screen readers.
                    AsyncImage(
                        model = it, contentDescription = null, modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(), contentScale = ContentScale.FillWidth
                    )
                }
            }
        }
    }
}
