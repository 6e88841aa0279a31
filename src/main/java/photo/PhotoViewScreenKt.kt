/*
 * Shows a photo on a black full-size background inside RenbezaTransformableLayout, with a close
 * button overlaid at the top-left; the image is loaded by Coil's AsyncImage from the caller's
 * model and scaled to fit.
 */
package photo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.syvozo.RenbezaTransformableLayout
import coil.compose.AsyncImage
import ui.appbar.RenbezaAppbarNavigation
import unnamed.RenbezaTheme

/**
 * The photo is handed to AsyncImage unchanged as its model, so its type is left to Coil to
 * resolve.
 */
@Composable
fun PhotoViewScreen(
    photo: Any?,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks children in declaration order, so the later close button draws above the image;
    // TopStart pins it to the top-left corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        RenbezaTransformableLayout(
            modifier = Modifier
                .background(RenbezaTheme.colors.black1)
                .fillMaxSize(),
            content = {
                AsyncImage(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(),
                    model = photo,
                    contentScale = ContentScale.Fit,
                    contentDescription = null
                )
            }
        )
        // Padded 5dp from the corner; each tap calls onCloseClick.
        RenbezaAppbarNavigation.CloseWithWhiteIcon(
            modifier = Modifier.padding(5.dp),
            onClick = { onCloseClick() }
        )
    }
}
