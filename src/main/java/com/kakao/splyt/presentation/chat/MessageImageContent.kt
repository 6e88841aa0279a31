/*
 * Shows a message's picture by loading contents.url asynchronously through Coil's painter and
 * cropping it to fill the image bounds. The image has no content description.
 */
package com.kakao.splyt.presentation.chat

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import app.model.Message2
import coil.compose.rememberAsyncImagePainter

@Composable
internal fun MessageImageContent(message: Message2) {
    Image(
        rememberAsyncImagePainter(model = message.contents.url, contentScale = ContentScale.Crop),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}
