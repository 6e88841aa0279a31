package com.kakao.t.now.here.presentation.main

import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.toSimpleModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loads the H-Code for a location. On success it stores the code and region detail; on any failure
 * it marks the region failed and falls back to the default POI.
 */
class LoadHCodeByLocationCoroutine(
    private val viewModel: NowHereMainViewModel,
    private val location: Location,
    private val option: String?
) {
    suspend operator fun invoke() {
        // A failure in toSimpleModel also takes the error branch, so the state is never set
        // half-loaded.
        try {
            // Fetch HCode details from the repository
            val hCodeDetail = viewModel.regionsRepository.getHCodeByLocation(
                location,
                option
            )

            // Transform the HCode detail into a simple HCode model
            val hCode = hCodeDetail.toSimpleModel()

            // Update the ViewModel's state to success with the loaded HCode and Detail
            viewModel.updateState(SetLoadedStateLambda(hCode, hCodeDetail))
        } catch (e: CancellationException) {
            throw e // Re-throw cancellation exceptions for proper coroutine handling
        } catch (e: Throwable) {
            // Update the ViewModel's state to error if an exception occurs
            viewModel.updateState(SetErrorStateLambda(e))
            
            // Launch a secondary coroutine to wait for state stability and show default POI
            viewModel.viewModelScope.launch {
                // The fallback runs in a separate coroutine, so this invoke returns right after
                // the error is set.
                AwaitStateCoroutine(
                    viewModel = viewModel,
                    logTree = Timber.Forest
                ).invoke()
            }
        }
    }

}
