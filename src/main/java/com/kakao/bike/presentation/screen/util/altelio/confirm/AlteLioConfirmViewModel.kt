package com.kakao.bike.presentation.screen.util.altelio.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plugin.di.BikeKoinHolder
import app.usecase5.ReportAlteLioUseCase2
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

/**
 * Holds the parking photo taken on the confirm screen and uploads it for a trip. The upload use
 * case comes from the bike Koin, as the newer confirm screen gets it.
 */
class AlteLioConfirmViewModel(
    private val reportAlteLio: ReportAlteLioUseCase2 = BikeKoinHolder.bikeKoinInstance.koin.get()
) : ViewModel() {

    private var alteLioFile: File? = null

    private val _uploadSuccessLiveData = MutableLiveData<Boolean>()
    val uploadSuccessLiveData: LiveData<Boolean> = _uploadSuccessLiveData

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    fun setAlteLioFile(file: File) {
        alteLioFile = file
    }

    /** Uploads the photo set last; does nothing while no photo is set. */
    fun uploadAlteLio(tripId: Long) {
        val file = alteLioFile ?: return
        viewModelScope.launch {
            _loadingLiveData.value = true
            val success = try {
                reportAlteLio(tripId.toString(), file)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
            _loadingLiveData.value = false
            _uploadSuccessLiveData.value = success
        }
    }
}
