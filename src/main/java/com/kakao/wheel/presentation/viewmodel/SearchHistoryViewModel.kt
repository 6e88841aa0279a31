/*
 * Loads the target's stored search histories and, at the same time, the recommended settings and
 * destination places, publishing each through LiveData the screen observes. Deletes and setting
 * switches go through the repository or the use cases and then publish again: histories are
 * re-read after a removal, and deleteCompleted fires once per delete request, even for an empty
 * selection. The origin and destination flags are kept here, so each switch publishes both sides
 * though it changes one. Converted places are indexed in sources, so deleteRecommends can turn the
 * screen's rows back into the objects the use case returned.
 */
package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constants.AppConstants
import app.lifecycle.SingleUpdateLiveData
import app.recommend.usecase.ChangeRecommendedSettingsUseCase
import app.recommend.usecase.DeleteRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedSettingsUseCase
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.wheel.api.model.receive.RecommendedPlace
import com.kakao.wheel.api.model.receive.RecommendedSettings
import com.kakao.wheel.domain.model.api.Where
import com.kakao.wheel.presentation.activity.SearchHistoryAdapter
import favorite.RecommendPlace
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * View model of the older search-history manager screen: the histories of one target and, for the
 * destination, the recommended places with their on/off settings.
 */
class SearchHistoryViewModel(
    private val getRecommendedSettingsUseCase: GetRecommendedSettingsUseCase,
    private val getRecommendedDestinationPlacesUseCase: GetRecommendedDestinationPlacesUseCase,
    private val deleteRecommendedDestinationPlacesUseCase: DeleteRecommendedDestinationPlacesUseCase,
    private val changeRecommendedSettingsUseCase: ChangeRecommendedSettingsUseCase,
    private val repository: SearchHistoryRepository,
    private val target: SearchHistoryData.Target?,
) : ViewModel() {

    /**
     * The second value is null when a settings change did not re-read the places: an origin
     * switch, a switch-off, or a failed change.
     */
    private val recommendedInfosLive = MutableLiveData<Pair<RecommendedSettings, List<RecommendedPlace>?>>()
    val recommendedInfos: LiveData<Pair<RecommendedSettings, List<RecommendedPlace>?>> = recommendedInfosLive

    /**
     * The settings of the first successful load; null until then.
     */
    var defaultRecommendSetting: RecommendedSettings? = null
        private set

    private val historiesLive = MutableLiveData<List<SearchHistoryData>>()
    val histories: LiveData<List<SearchHistoryData>> = historiesLive

    private val deleteCompletedLive = SingleUpdateLiveData<SearchHistoryAdapter.Completed>()
    val deleteCompleted: LiveData<SearchHistoryAdapter.Completed> = deleteCompletedLive

    private val statusBarPaddingLive = MutableLiveData<Int>()
    val statusBarPadding: LiveData<Int> = statusBarPaddingLive

    private val navigationBarPaddingLive = MutableLiveData<Int>()
    val navigationBarPadding: LiveData<Int> = navigationBarPaddingLive

    /**
     * Set by each load and by setEnabledRecommends before its request; a failed load resets both
     * to false.
     */
    private var originEnabled = false
    private var destinationEnabled = false

    /** The loaded places by id, so a delete hands the use case the objects it returned. */
    private val sources = mutableMapOf<String, RecommendPlace>()

    init {
        // This is the only call, and it passes true, so defaultRecommendSetting holds the settings
        // as they were when the screen opened, not as later switches left them.
        loadRecommendedInfos(true)
        viewModelScope.launch {
            historiesLive.postValue(repository.get(AppConstants.SERVICE_ID, target?.toSearchTarget()))
        }
    }

    fun updateStatusBarPadding(padding: Int) {
        statusBarPaddingLive.value = padding
    }

    fun updateNavigationBarPadding(padding: Int) {
        navigationBarPaddingLive.value = padding
    }

    private fun loadRecommendedInfos(defaultSettings: Boolean) {
        viewModelScope.launch {
            // Both requests run at once, and the pair is built only after both have returned; an
            // error from either makes the whole load a failure.
            val result = try {
                val settings = async { getRecommendedSettingsUseCase() }
                val places = async { getRecommendedDestinationPlacesUseCase() }
                Result.success(settings.await() to places.await())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { (settings, places) ->
                val info = RecommendedSettings(settings.origin, settings.destination) to places.toReceive()
                recommendedInfosLive.postValue(info)
                originEnabled = settings.origin
                destinationEnabled = settings.destination
                if (defaultSettings) defaultRecommendSetting = info.first
            }.onFailure {
                // Both flags go back to false and an all-off state with an empty place list is
                // published, so a later switch starts from both disabled.
                originEnabled = false
                destinationEnabled = false
                recommendedInfosLive.postValue(RecommendedSettings(false, false) to emptyList())
            }
        }
    }

    /**
     * An empty selection completes at once with no repository call. Otherwise the list is read
     * again after the removal, and HISTORY is sent only after that read.
     */
    fun deleteHistories(list: List<SearchHistoryData>) {
        if (list.isEmpty()) {
            deleteCompletedLive.postValue(SearchHistoryAdapter.Completed.HISTORY)
            return
        }
        viewModelScope.launch {
            repository.remove(list)
            historiesLive.postValue(repository.get(AppConstants.SERVICE_ID, target?.toSearchTarget()))
            deleteCompletedLive.postValue(SearchHistoryAdapter.Completed.HISTORY)
        }
    }

    fun deleteRecommends(list: List<RecommendedPlace>) {
        if (list.isEmpty()) {
            deleteCompletedLive.postValue(SearchHistoryAdapter.Completed.RECOMMEND)
            return
        }
        // Rows are matched by placeKey before the coroutine starts; a row with no entry in sources
        // is dropped, so the use case may get fewer places than were selected, or none.
        val toDelete = list.mapNotNull { sources[it.placeKey()] }
        viewModelScope.launch {
            try {
                deleteRecommendedDestinationPlacesUseCase(toDelete)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // a failed delete still completes the request
            }
            deleteCompletedLive.postValue(SearchHistoryAdapter.Completed.RECOMMEND)
        }
    }

    /**
     * The flag flips and the settings are captured before the request, and those settings are
     * published even when the change fails. Example: origin on, destination off, then
     * (DESTINATION, true) publishes (true, true) with a freshly read place list.
     */
    fun setEnabledRecommends(where: Where, isEnabled: Boolean) {
        if (where is Where.ORIGIN) originEnabled = isEnabled
        if (where is Where.DESTINATION) destinationEnabled = isEnabled
        val settings = RecommendedSettings(originEnabled, destinationEnabled)
        viewModelScope.launch {
            val result = try {
                changeRecommendedSettingsUseCase(where, isEnabled)
                // Places are read again only when the destination is switched on; every other
                // change leaves them null.
                val places = if (isEnabled && where is Where.DESTINATION) {
                    getRecommendedDestinationPlacesUseCase().toReceive()
                } else {
                    null
                }
                Result.success(settings to places)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess { recommendedInfosLive.postValue(it) }
                .onFailure { recommendedInfosLive.postValue(settings to null) }
        }
    }

    /**
     * The type is always "destination" because only destination places are loaded here. Each place
     * is stored in sources under its key, so a later place with the same key replaces the earlier
     * one.
     */
    private fun List<RecommendPlace>.toReceive(): List<RecommendedPlace> = map { place ->
        RecommendedPlace(
            type = "destination",
            sub_type = place.subType,
            lat = place.location.lat,
            lng = place.location.lng,
            name = place.name,
            address = place.address,
            place_id = place.placeId,
            place_type = place.placeType,
            date_time = null,
            t_place_category_code = place.tPlaceCategoryCode,
        ).also { sources[it.placeKey()] = place }
    }

    /**
     * The key is lat, lng and name joined by commas, e.g. a place "Cafe" at 37.5, 127.0 gives
     * "37.5,127.0,Cafe", so two places with equal coordinates and name share one entry.
     */
    private fun RecommendedPlace.placeKey(): String = "$lat,$lng,$name"
}

/**
 * WAYPOINT always maps to waypoint slot 1; the when has no else, so a new Target value must be
 * added here before it compiles.
 */
fun SearchHistoryData.Target.toSearchTarget(): SearchTarget = when (this) {
    SearchHistoryData.Target.ORIGIN -> SearchTarget.Origin
    SearchHistoryData.Target.WAYPOINT -> SearchTarget.Waypoint(1)
    SearchHistoryData.Target.DESTINATION -> SearchTarget.Destination
}

/**
 * Same mapping as toSearchTarget, with the waypoint fixed to 1, for the code that works with
 * Where.
 */
fun SearchHistoryData.Target.toWhere(): Where = when (this) {
    SearchHistoryData.Target.ORIGIN -> Where.ORIGIN()
    SearchHistoryData.Target.WAYPOINT -> Where.WAYPOINT(1)
    SearchHistoryData.Target.DESTINATION -> Where.DESTINATION()
}
