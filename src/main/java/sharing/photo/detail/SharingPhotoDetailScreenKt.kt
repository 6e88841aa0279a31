/*
 * Shows one photo full screen on a black background inside a transformable layout, with a back
 * button drawn over its top-left corner. The screen entry forwards its arguments unchanged to the
 * view, and the preview feeds the view a drawable resource.
 */
package sharing.photo.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.syvozo.RenbezaTransformableLayout
import app.resources8.DrawableResources
import app.compose2.throttledClickable
import unnamed.RenbezaTheme

@Composable
fun SharingPhotoDetailScreen(
    photo: Any?,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Adds nothing of its own; it keeps the public entry point apart from the view the preview
    // calls.
    SharingPhotoDetailView(
        photo = photo,
        onClickBack = onClickBack,
        modifier = modifier,
    )
}

@Composable
fun SharingPhotoDetailView(
    photo: Any?,
    modifier: Modifier = Modifier,
    onClickBack: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .background(RenbezaTheme.colors.black1)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        RenbezaTransformableLayout(Modifier.fillMaxSize()) {
            // The photo goes straight to Coil as the model, which is why it is typed Any?; the
            // preview passes a drawable resource id instead of a Uri.
            AsyncImage(
                model = photo,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(RenbezaTheme.colors.black1)
                    .fillMaxSize(),
            )
        }
        // Declared after the layout, so it draws above the image and stays tappable while the
        // photo is transformed.
        Image(
            painter = painterResource(id = DrawableResources.ic_24_back_white),
            contentDescription = "back",
            modifier = Modifier
                .statusBarsPadding()
                .align(Alignment.TopStart)
                .clip(RenbezaTheme.shapes.circle)
                .throttledClickable { onClickBack() }
                .padding(16.dp),
        )
    }
}

@Composable
private fun SharingPhotoDetailPreview() {
    RenbezaTheme {
        // onClickBack is left at its empty default, so tapping back does nothing here.
        SharingPhotoDetailView(
            photo = DrawableResources.img_120_muzi_complete,
        )
    }
}
