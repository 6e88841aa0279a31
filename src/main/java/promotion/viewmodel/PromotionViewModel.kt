/*
 * Loads a promotion URL by id into PromotionState. fetchPromotionUrl runs the repository call
 * through Mavericks execute, which passes each loading, success or failure result to copy(it).
 * Mavericks builds this view model through the companion factory, which takes the repository from
 * the HomeKoin container.
 */
package promotion.viewmodel

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.biz.PromotionUrlRepository
import app.koin4.HomeKoin
import com.kakao.t.presentation.promotion.PromotionState

class PromotionViewModel(
    initialState: PromotionState,
    private val promotionRepository: PromotionUrlRepository,
) : MavericksViewModel<PromotionState>(initialState) {

    fun fetchPromotionUrl(id: String) {
        suspend { promotionRepository.promotionUrl(id) }.execute { copy(it) }
    }

    companion object : MavericksViewModelFactory<PromotionViewModel, PromotionState> {
        override fun create(viewModelContext: ViewModelContext, state: PromotionState): PromotionViewModel {
            val koin = HomeKoin.homeKoinInstance.koin
            return PromotionViewModel(state, koin.get<PromotionUrlRepository>())
        }
    }
}
