package app.map.marker

import androidx.compose.ui.graphics.Color

/**
 * Options to customize the UI of the image pager.
 *
 * @property title Title of the image pager.
 * @property initialPage Page number to start the pager with.
 * @property backgroundColor Background color of the pager screen.
 * @property useTopBar Whether to use the top bar.
 * @property usePageIndicator Set this to "true" if you want to use the page indicator.
 */
data class ImagePagerOptions(
    val title: String? = null,
    val initialPage: Int = 0,
    val backgroundColor: Color = Color.Black,
    val useTopBar: Boolean = true,
    val usePageIndicator: Boolean = true,
)
