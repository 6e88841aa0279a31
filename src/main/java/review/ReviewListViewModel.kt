/*
 * Builds a paged, cached review list from bundle arguments, exposes the review count passed in the
 * bundle, and turns Paging load states into progress and error UI. The screen pushes each
 * CombinedLoadStates through loadStateListener into _loadState. A collector started in init reacts
 * to the refresh and append parts of that state. The bundle must be non-null and hold the
 * verticalCode and review_package_id strings.
 */
package review

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.review.model.Review
import app.composite.repository.CompositeRepository
import app.resources7.NaviVerticalStringIds
import app.resource.ResourceProvider

class ReviewListViewModel(
    bundle: Bundle?,
    compositeRepository: CompositeRepository,
    private val contextManager: ResourceProvider
) : BaseViewModel ()
{
    /**
     * Assigned once in init; cachedIn(viewModelScope) lets later collectors, such as a recreated
     * view, share loaded pages instead of starting a new load.
     */
    val reviewFlow: Flow<PagingData<Review>>

    private val _reviewCount = MutableStateFlow(0) // 리뷰 총 갯수
    val reviewCount = _reviewCount.asStateFlow()

    /**
     * Stays null until the first listener call, and filterNotNull skips that initial value.
     */
    private val _loadState = MutableStateFlow<CombinedLoadStates?>(null) // 리스트 상태
    val loadState = _loadState.asStateFlow()

    private val _uiEvent = MutableSharedFlow<Any>()
    val uiEvent = _uiEvent.asSharedFlow()

    init {
        // A null bundle or a missing key throws here, so the ViewModel cannot be built without
        // them; pages are requested 20 reviews at a time.
        reviewFlow = bundle!!.let {
            compositeRepository.getCompositeReviewList(
                verticalCode = it.getString("verticalCode")!!,
                packageId = it.getString("review_package_id")!!,
                pageSize = 20
            )
        }.cachedIn(viewModelScope)

        // Taken as given from the bundle, and getInt gives 0 when the key is absent.
        _reviewCount.value=bundle.getInt("review_count")

        AppLogger.w("bundle:"+bundle)

        viewModelScope.launch {
            bundle.let {
                compositeRepository.getCompositeReviewList(
                    verticalCode = it.getString("verticalCode")!!,
                    packageId = it.getString("review_package_id")!!,
                    pageSize = 20
                )
            }
        }

        // A refresh error ends the screen with no message, while an append error keeps the loaded
        // list and shows the paging-failure text.
        loadState.filterNotNull()
            .onEach {
                when (it.refresh) {
                    is LoadState.Loading -> showProgress()

                    is LoadState.NotLoading -> {
                        hideProgress()
                    }

                    is LoadState.Error -> {
                        showApiError(title = null, message = null, isNeedFinish = true)
                    }

                    else -> {}
                }

                when (it.append) {
                    // 추가 Paging 에러
                    is LoadState.Error -> {
                        showApiError(
                            title = null,
                            isNeedFinish = false,
                            message = contextManager.getString(NaviVerticalStringIds.navi_vertical_composite_review_paging_fail_msg)
                        )
                    }

                    // Loading, NotLoading 무시
                    else -> {
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Meant to be registered as a load-state listener; a state equal to the current one does not
     * emit again, so it does not re-trigger the collector.
     */
    val loadStateListener: (CombinedLoadStates) -> Unit = {
        _loadState.value = it
    }
}
