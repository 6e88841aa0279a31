/*
 * A Mavericks view model that manages two lists for one search target, origin or destination:
 * stored search history and recommended places. `refresh` loads both lists, each through its own
 * `execute` that writes a separate state field. The delete methods report completion in
 * `deletedCompleted`, tagged with the section that finished. `setEnabledRecommends` saves the
 * recommendation setting first and then reloads or clears the recommended items. The companion
 * factory builds the view model with dependencies pulled from a Koin instance.
 */
package com.kakao.consignment.presentation.viewmodel

import app.consignment.analytics.SearchTracker
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import app.consignment.config.ConsignKoinHolder
import kotlinx.coroutines.Job
import app.call.usecase.RecommendedPlaceUseCase
import app.call.usecase.RecommendedPlaceUseCase2

class CardDetail(
    initialState: SearchHistoryManageState,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val getRecommendedInfoUseCase: RecommendedPlaceUseCase2,
    private val setRecommendedInfoUseCase: RecommendedPlaceUseCase
) : BaseStateViewModel<SearchHistoryManageState>(initialState) {

    /**
     * Tags a delete result so observers of `deletedCompleted` know which list finished.
     */
    enum class ManageSection {
        RECOMMEND,
        HISTORY
    }

    fun deleteHistories(list: List<SearchHistoryData>) {
        // An empty list skips the repository call but still sets `Success`, so observers see
        // completion either way.
        if (list.isEmpty()) {
            setState { copy(deletedCompleted = Success(ManageSection.HISTORY)) }
            return
        }

        // `execute` moves `deletedCompleted` through `Loading`, then to `Success(HISTORY)`, or to
        // `Fail` if `remove` throws.
        suspend {
            searchHistoryRepository.remove(list)
            ManageSection.HISTORY
        }.execute {
            copy(deletedCompleted = it)
        }
    }

    fun deleteRecommends(target: SearchTarget, list: List<RecommendedPlace>) {
        if (list.isEmpty()) {
            setState { copy(deletedCompleted = Success(ManageSection.RECOMMEND)) }
            return
        }

        suspend {
            setRecommendedInfoUseCase.deleteRecommendPlaces(target, list)
            ManageSection.RECOMMEND
        }.execute {
            copy(deletedCompleted = it)
        }
    }

    /**
     * The two loads run independently, so `recommendedInfo` and `history` can update in either
     * order.
     */
    fun refresh(target: SearchTarget) {
        loadRecommends(target)
        loadHistories(target)
    }

    private fun loadRecommends(target: SearchTarget) {
        suspend {
            // The state gets a pair of settings and items; any target other than `Origin` gets the
            // destination list.
            getRecommendedInfoUseCase.getSettings() to
                    if (target == SearchTarget.Origin) {
                        getRecommendedInfoUseCase.getOrigin()
                    } else {
                        getRecommendedInfoUseCase.getDestination()
                    }
        }.execute {
            copy(recommendedInfo = it)
        }
    }

    private fun loadHistories(target: SearchTarget) {
        suspend {
            // History is read under the fixed key "CONSIGNMENT" for the given target.
            searchHistoryRepository.get("CONSIGNMENT", target)
        }.execute {
            copy(history = it)
        }
    }

    /**
     * The `Job` is returned so the caller can wait for or cancel the update; inside `run`, `this`
     * is the result of `changeRecommendedSettings`.
     */
    fun setEnabledRecommends(target: SearchTarget, enabled: Boolean): Job {
        return suspend {
            setRecommendedInfoUseCase.changeRecommendedSettings(target, enabled).run {
                // Disabling stores an empty item list without fetching, and enabling fetches the
                // list for the target again.
                val items = if (!enabled) {
                    emptyList()
                } else {
                    if (target == SearchTarget.Origin) {
                        getRecommendedInfoUseCase.getOrigin()
                    } else {
                        getRecommendedInfoUseCase.getDestination()
                    }
                }
                // 편집 > 추천 활성화
                if (target == SearchTarget.Origin) {
                    SearchTracker.탁송_접수전_출발지입력_출발지검색_편집_추천활성화(this.origin)
                } else {
                    SearchTracker.탁송_접수전_도착지입력_도착지검색_편집_추천활성화(this.destination)
                }
                this to items
            }
        }.execute {
            copy(recommendedInfo = it)
        }
    }

    companion object : MavericksViewModelFactory<CardDetail, SearchHistoryManageState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchHistoryManageState
        ): CardDetail {
            // Each `koin.get()` resolves by the constructor parameter type, in order: repository,
            // `RecommendedPlaceUseCase2`, then `RecommendedPlaceUseCase`.
            val koin = ConsignKoinHolder.consignKoinInstance.koin
            return CardDetail(
                state,
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
