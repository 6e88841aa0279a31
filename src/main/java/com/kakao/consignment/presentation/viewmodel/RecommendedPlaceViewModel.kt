/*
 * Fetches recommended places through the use case inside coroutines started by launch and
 * publishes the results on LiveData fields. init fills hasCallRequestHistory with the
 * origin-and-destination result, while the two getters fill the origin and destination fields
 * separately.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.call.usecase.RecommendedPlaceUseCase2
import app.consign.navigation.SingleEventLiveData
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.getOrNull

class RecommendedPlaceViewModel(
    private val getRecommendedInfoUseCase: RecommendedPlaceUseCase2,
) : BaseViewModel() {

    val recommendOriginInfo = MutableLiveData<List<RecommendedPlace>>()
    val recommendDestInfo = MutableLiveData<List<RecommendedPlace>>()
    /**
     * Declared as MutableLiveData but built as SingleEventLiveData; init posts an empty list here
     * when getOrNull yields null, so observers receive a list rather than null.
     */
    val hasCallRequestHistory: MutableLiveData<List<RecommendedPlace>> = SingleEventLiveData()

    fun init() {
        launch {
            executeApiResult({
                getRecommendedInfoUseCase.getOriginAndDestination()
            }).getOrNull()
                .let { recommendedPlaces ->
                    if (recommendedPlaces != null) {
                        hasCallRequestHistory.postValue(recommendedPlaces)
                    } else {
                        hasCallRequestHistory.postValue(listOf())
                    }
                }
        }
    }

    fun getRecommendedDestInfo() {
        launch {
            executeApiResult({
                getRecommendedInfoUseCase.getDestination()
            }).getOrNull().let {
                if (it != null) {
                    // Unlike init, a null result leaves the previous value untouched; value is
                    // assigned directly, which LiveData only permits on the main thread.
                    recommendDestInfo.value = it
                }
            }
        }
    }

    fun getRecommendedOriginInfo() {
        launch {
            executeApiResult({
                getRecommendedInfoUseCase.getOrigin()
            }).getOrNull().let {
                if (it != null) {
                    // Same rule as the destination getter: a null result keeps the old origin
                    // list.
                    recommendOriginInfo.value = it
                }
            }
        }
    }
}
