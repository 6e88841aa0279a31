/*
 * Keeps the list of captured photo files for one booking and uploads them. The screen adds or
 * removes photos, and removing a photo or clearing the view model deletes its file on disk.
 * Submitting takes the current list, fetches an upload URL for each file and uploads the files one
 * after another. It then submits the collected URL paths, and the request's progress is kept in
 * submitImageUrlsAsync. The companion factory builds the view model with use cases from Koin.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take

import androidx.core.net.toFile
import app.concurrency.BaseViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.rental.launch.KoinStarter
import app.rentcar.usecase.AuthImageUploadUrlUseCase
import app.rentcar.usecase.SubmitBookingImagesUseCase
import app.rentcar.usecase.UploadPhotoUseCase

class TakePhotoViewModel(
    initialState: TakePhotoState,
    private val submitImageUrls: SubmitBookingImagesUseCase,
    private val getImageUploadUrl: AuthImageUploadUrlUseCase,
    private val uploadPhotos: UploadPhotoUseCase
) : BaseViewModel<TakePhotoState>(initialState) {

    fun addPhoto(photoItem: TakePhotoItem.PhotoItem) {
        withState { state ->
            setState {
                // A null list counts as empty, so the first add gives a one-item list; adding the
                // same item twice keeps both.
                copy(photoItems = state.photoItems.orEmpty() + photoItem)
            }
        }
    }

    override fun onCleared() {
        // Deletes the files of all photos still in the list before calling super.
        withState { state ->
            state.photoItems.orEmpty().forEach { it.uri.toFile().delete() }
            super.onCleared()
        }
    }

    fun removePhoto(photoItem: TakePhotoItem.PhotoItem) {
        withState { state ->
            setState {
                // Minus removes only the first element equal to photoItem.
                copy(photoItems = state.photoItems.orEmpty() - photoItem)
            }
            photoItem.uri.toFile().delete()
        }
    }

    fun submitImages(bookingId: String) {
        withState { state ->
            if (state.submitImageUrlsAsync is Loading) return@withState
            val imageFiles = state.photoItems.orEmpty().map { it.uri.toFile() }
            // With no photos, no request starts and submitImageUrlsAsync stays as it was.
            if (imageFiles.isEmpty()) return@withState
            // Execute records Loading, then Success or Fail; a failure in any single upload fails
            // the whole submission.
            suspend {
                // Each photo gets its own upload URL and is uploaded one after another
                val imageUrls = imageFiles.map { file ->
                    val uploadUrl = getImageUploadUrl(bookingId)
                    val bytes = file.inputStream().use { it.buffered().readBytes() }
                    val rentalImage = uploadPhotos(
                        uploadUrl = uploadUrl,
                        photoFileName = file.name,
                        photoByteArray = bytes
                    )
                    // Only the path part of the returned URL is kept, in the same order as the
                    // photos.
                    rentalImage.url.path
                }
                submitImageUrls(bookingId, imageUrls)
            }.execute { copy(submitImageUrlsAsync = it) }
        }
    }

    companion object : MavericksViewModelFactory<TakePhotoViewModel, TakePhotoState> {
        override fun create(viewModelContext: ViewModelContext, state: TakePhotoState): TakePhotoViewModel {
            // Each koin.get() resolves a use case by its constructor parameter type.
            val koin = KoinStarter.instance.koin
            return TakePhotoViewModel(
                state,
                koin.get(),
                koin.get(),
                koin.get()
            )
        }
    }
}
