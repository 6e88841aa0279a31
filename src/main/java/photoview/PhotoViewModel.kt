package photoview

import M5.K_2
import M5.P_2
import M5.g0_2
import com.kakao.galnemex.presentation.photoview.PhotoViewState
import koin.setup.KoinHolder

class PhotoViewModel(
    initialState: PhotoViewState
) : K_2<PhotoViewState>(initialState) {

    fun onPageSelected(position: Int) {
        // Pager positions are zero-based, while the state is one-based: selecting page 0 stores 1.
        j { copy(position + 1) }
    }

    companion object : P_2<PhotoViewModel, PhotoViewState> {
        override fun create(
            viewModelContext: g0_2,
            state: PhotoViewState
        ): PhotoViewModel {
            KoinHolder.koinInstance.getKoin()
            return PhotoViewModel(state)
        }
    }
}
