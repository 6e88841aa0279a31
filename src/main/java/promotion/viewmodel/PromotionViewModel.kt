package promotion.viewmodel

import M5.K_2
import M5.P_2
import M5.g0_2
import app.biz.PromotionUrlRepository
import app.koin4.HomeKoin
import com.kakao.t.presentation.promotion.PromotionState

class PromotionViewModel(
    initialState: PromotionState,
    private val promotionRepository: PromotionUrlRepository,
) : K_2<PromotionState>(initialState) {

    fun fetchPromotionUrl(id: String) {
        // Runs the lookup asynchronously, then copies each execution result into state.
        suspend { promotionRepository.promotionUrl(id) }.execute { copy(it) }
    }

    companion object : P_2<PromotionViewModel, PromotionState> {
        override fun create(viewModelContext: g0_2, state: PromotionState): PromotionViewModel {
            // The factory gets no constructor arguments, so the repository is fetched from the
            // home Koin container.
            val koin = HomeKoin.getHomeKoinInstance().koin
            return PromotionViewModel(state, koin.get<PromotionUrlRepository>())
        }
    }
}
