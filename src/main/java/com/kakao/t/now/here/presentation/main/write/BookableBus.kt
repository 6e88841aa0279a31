/*
 * Holds the write-feed screen's state as a Mavericks view model: the selected image files, input
 * text, category index, locations and output Uri. Each update builds a new NowHereWriteFeedState
 * with copy inside setState instead of changing the current one. The companion factory lets
 * Mavericks create the view model from its initial state.
 */
package com.kakao.t.now.here.presentation.main.write

import android.net.Uri
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import java.io.File
import kotlinx.coroutines.launch

class BookableBus(
    initState: NowHereWriteFeedState
) : MavericksViewModel<NowHereWriteFeedState>(initState) {

    fun addImageList(images: List<File>) = setState {
        // New images are appended after the existing ones in their given order, and duplicates are
        // kept.
        val result = arrayListOf<File>()
        result.addAll(selectedImagePathList)
        result.addAll(images)
        copy(selectedImagePathList = result)
    }

    fun removeImage(image: File) = setState {
        // List.remove drops only the first equal file; an absent file leaves the list unchanged.
        copy(selectedImagePathList = selectedImagePathList
            .toMutableList()
            .also { it.remove(image) }
            .toList()
        )
    }

    // Swaps the images at fromIndex and toIndex.
    fun reorderImageList(fromIndex: Int, toIndex: Int) = withState { state ->
        val fromItem = state.selectedImagePathList[fromIndex]
        // An index outside the list throws here, before any state changes.
        val toItem = state.selectedImagePathList[toIndex]

        val newList = buildList<File> {
            state.selectedImagePathList.forEachIndexed { index, file ->
                when (index) {
                    // When fromIndex equals toIndex this branch wins and adds the same item back,
                    // so the list is unchanged.
                    fromIndex -> add(fromIndex, toItem)
                    toIndex -> add(toIndex, fromItem)
                    else -> add(index, file)
                }
            }
        }
        setState { copy(selectedImagePathList = newList) }
    }

    fun saveInputText(input: String) = setState {
        copy(inputText = input)
    }

    fun setInitialLocation(locationData: NowHereWriteFeedActivity.LocationData?) = setState {
        copy(initialRegionLocation = locationData)
    }

    fun setOutputUri(uri: Uri?) = setState {
        copy(outputUri = uri)
    }

    fun setSelectedCategoryIndex(index: Int) {
        // The state change runs in a coroutine, so it happens after this call returns.
        viewModelScope.launch {
            setState {
                copy(selectedCategoryIndex = index)
            }
        }
    }

    fun setSelectedLocation(locationData: NowHereWriteFeedActivity.LocationData?) = setState {
        copy(selectedLocationData = locationData)
    }

    companion object : MavericksViewModelFactory<BookableBus, NowHereWriteFeedState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereWriteFeedState
        ): BookableBus = BookableBus(state)
    }
}
