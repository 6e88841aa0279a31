/*
 * Holds the photo viewer's Mavericks state and records page changes in it; the companion factory
 * builds the view model from the state Mavericks supplies.
 */
package photoview

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.gtrip.presentation.photoview.PhotoViewState
import koin.setup.KoinHolder

class PhotoViewModel(
    initialState: PhotoViewState
) : MavericksViewModel<PhotoViewState>(initialState) {

    fun onPageSelected(position: Int) {
        // Stores the zero-based pager index plus one as the state's first field, so page 0 becomes
        // 1.
        setState { copy(position + 1) }
    }

    companion object : MavericksViewModelFactory<PhotoViewModel, PhotoViewState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PhotoViewState
        ): PhotoViewModel {
            KoinHolder.koinInstance.koin
            return PhotoViewModel(state)
        }
    }
}
