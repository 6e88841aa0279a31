/*
 * Shows one attached image file as a thumbnail with a small close badge overlapping its top-right
 * corner. The file's absolute path goes to Coil's AsyncImage for loading. A tap anywhere on the
 * 60×62dp box, not only on the badge, passes the same File back through onRemoveItemClick so the
 * caller can drop it.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import coil.compose.AsyncImage
import coil.request.ImageRequest
import unnamed.RenbezaTheme
import java.io.File

@Composable
fun NowHereUploadImageSection(
    item: File,
    onRemoveItemClick: (File) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(
                width = 60.dp,
                height = 62.dp,
            )
            .throttledClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onRemoveItemClick(item) },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.absolutePath)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .clip(shape = RenbezaTheme.shapes.shape8)
                .background(RenbezaTheme.colors.neutral4)
                .align(Alignment.BottomStart),
            contentScale = ContentScale.FillBounds,
        )
        Image(
            painter = painterResource(DrawableResources.ic_16_close_white_small),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .align(Alignment.TopEnd)
                .background(RenbezaTheme.colors.neutral1),
            contentScale = ContentScale.Fit,
        )
    }
}

@Preview
@Composable
private fun NowHereUploadImageSectionPreview() {
    RenbezaTheme {
    }
}
