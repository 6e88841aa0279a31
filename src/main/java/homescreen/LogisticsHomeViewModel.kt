/*
 * Loads the home banners into LogisticsHomeState as soon as the view model is created.
 * fetchHomeBanners can be called again to reload them.
 */
package homescreen

import activecount.HomeBannerRepository
import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.feature.order.home.LogisticsHomeState

/**
 * Home of the order flow: loads the home banners once (a missing banner list is an empty one).
 */
class LogisticsHomeViewModel(
    initialState: LogisticsHomeState,
    private val homeRepository: HomeBannerRepository,
) : BaseViewModel<LogisticsHomeState>(initialState) {

    /**
     * The first fetch starts from init, so the state begins loading before the view reads it.
     */
    init {
        fetchHomeBanners()
    }

    fun fetchHomeBanners() {
        // execute wraps the call's progress and result in the state's async. A null from the
        // repository becomes an empty HomeBanners, so it counts as a success with no banners
        // rather than a failure.
        suspend { homeRepository.getBannerList() ?: HomeBanners(emptyList()) }.execute {
            copy(homeBanners = it)
        }
    }

    /**
     * Mavericks builds the view model through this factory.
     */
    companion object : MavericksViewModelFactory<LogisticsHomeViewModel, LogisticsHomeState> {
        override fun create(viewModelContext: ViewModelContext, state: LogisticsHomeState): LogisticsHomeViewModel {
            // The repository is resolved from the logistics Koin container by type, not from an
            // injected argument.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return LogisticsHomeViewModel(state, koin.get())
        }
    }
}
