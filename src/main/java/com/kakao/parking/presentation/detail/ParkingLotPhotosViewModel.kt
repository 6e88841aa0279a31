/*
 * Holds the viewer's state as LiveData that starts with a value (no photos, index 0), so an
 * observer gets something to draw at once. The screen pushes the photos and the selected index in
 * through the setters. A back click is passed on as Unit for the screen to observe.
 */
package com.kakao.parking.presentation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The parking lot photo viewer: the photos shown, the one selected, and the back click.
 */
class ParkingLotPhotosViewModel : ViewModel() {

    private val _photos = MutableLiveData<List<String>>(emptyList())
    val photos: LiveData<List<String>> = _photos

    private val _selectedPhotoIndex = MutableLiveData(0)
    val selectedPhotoIndex: LiveData<Int> = _selectedPhotoIndex

    private val _clickBackEvent = MutableLiveData<Unit>()
    val clickBackEvent: LiveData<Unit> = _clickBackEvent

    fun setPhotos(photos: List<String>) {
        _photos.value = photos
    }

    /**
     * Stored as given; nothing here checks the index against the size of photos.
     */
    fun setSelectedPhotoIndex(index: Int) {
        _selectedPhotoIndex.value = index
    }

    fun clickBack() {
        _clickBackEvent.value = Unit
    }
}
