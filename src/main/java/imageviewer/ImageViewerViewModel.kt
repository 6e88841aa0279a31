/*
 * Keeps image viewer state in Compose observable state, so the screen recomposes when the image
 * list or current index changes. Each setter swaps in a copy of the whole state object.
 */
package imageviewer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.analytics3.ScreenEventSender
import app.imageviewer.ImageViewerState
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel

class ImageViewerViewModel(
    private val tracker: ScreenEventSender,
) :
    BaseViewModel() {

    var uiState: ImageViewerState by mutableStateOf(
            ImageViewerState()
        )


    fun setCurrentIndex(index: Int) {
        uiState = uiState.copy(index = index)
    }

    fun setImages(imageArrayList: ArrayList<String>, index: Int) {

        // Each string is paired with its list position, so ["a","b"] becomes Image2(0,"a") and
        // Image2(1,"b").
        val images = imageArrayList.mapIndexed { position, item ->
            ImageViewerState.Image2(
                position,
                item
            )
        }

        uiState = uiState.copy(images = images, index = index)
    }

}
