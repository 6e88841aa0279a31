/*
 * Draws one review photo cell of a lazy list. It looks up the URL at index in images, loads it
 * with Coil's AsyncImage as a 100×72dp center crop with 4dp rounded corners, and on tap calls
 * onImageClick with item.images and the same index. The spoken position counts against
 * item.images.size rather than images.size.
 */
package ui.poidetail.item

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.review2.CompositePoiElectroInfo
import coil.compose.AsyncImage
import ui.dialog.roundRippleClickable

internal class ImageGridItemContent(
    private val images: List<String>,
    private val item: CompositePoiElectroInfo.ReviewContent,
    private val onImageClick: (List<String>, Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside images, so the list's item count
        // must not exceed images.size.
        val imageUrl = images[index]
        AsyncImage(
            model = imageUrl,
            contentDescription = "리뷰 사진, ${item.images.size}개 중 ${index + 1}번째",
            modifier = Modifier
                .width(100.dp)
                .height(72.dp)
                .clip(RoundedCornerShape(4.dp))
                .roundRippleClickable {
                    // For example, tapping the third cell calls onImageClick(item.images, 2).
                    onImageClick(item.images, index)
                },
            contentScale = ContentScale.Crop
        )
    }
}
