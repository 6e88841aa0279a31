/*
 * Keeps the pre-use photo screen's state in a Mavericks view model: one slot per car direction in
 * carOutfitList, plus a free list of extra photos, both edited through addPhoto and deletePhoto.
 * requestSendPhotos reads a snapshot of that state and uploads each local photo in turn, fetching
 * a new upload URL for each. It then sends all resulting URLs for the booking in one call,
 * tracking progress in sendPhotosAsync. A connection message stream started in init sets
 * isRequireQuit when a booking status update arrives, while connectTConnection and
 * disconnectTConnection open and close that connection. The companion factory builds the view
 * model with its use cases from the Koin root scope.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.net.Uri
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.rental.launch.KoinStarter
import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.sharing.domain.entity.PhotoUrls
import usecase.PhotoUploadUrlUseCase
import usecase.SendPhotoUrlsUseCase
import usecase.UploadPhotoUseCase
import usecase2.ConnectUseCase
import usecase2.DisconnectUseCase
import usecase2.ListenConnectionMessageUseCase
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PreUsePhotoViewModel(
    initState: PreUsePhotoState,
    private val getPhotoUploadUrl: PhotoUploadUrlUseCase,
    private val uploadPhotos: UploadPhotoUseCase,
    private val sendPhotoUrls: SendPhotoUrlsUseCase,
    private val connectTConnectionUseCase: ConnectUseCase,
    private val disconnectTConnectionUseCase: DisconnectUseCase,
    private val listenTConnectionMessage: ListenConnectionMessageUseCase
) : MavericksViewModel<PreUsePhotoState>(initState) {
    
    init {
        // Subscribes at construction, so collection is already running before the screen makes any
        // connectTConnection call.
        observeBookingStatus()
    }
    
    fun connectTConnection() {
        connectTConnectionUseCase()
    }

    private fun observeBookingStatus() {
        // Collection runs for the life of viewModelScope. isRequireQuit is only ever set to
        // true here, never reset.
        viewModelScope.launch {
            listenTConnectionMessage()
                .filter {
                    // Every other message type is dropped, and any message of this type sets the
                    // quit flag whatever else it carries.
                    it.type == ConnectionMessage.Type.BOOKING_STATUS_UPDATE
                }
                .collect {
                    setState { copy(isRequireQuit = true) }
                }
        }
    }

    fun disconnectTConnection() {
        disconnectTConnectionUseCase()
    }
    
    /**
     * A non-null direction targets that direction's slot, and null goes to the extra list. For
     * example, addPhoto(null, p) appends p, while addPhoto(Front, p) fills the Front slot only if
     * it is still empty.
     */
    fun addPhoto(carDirection: CarDirection?, carPhoto: CarPhoto) {
        carDirection?.let {
            addCarOutfitPhoto(carPhoto, carDirection)
        } ?: run {
            addAdditionalPhoto(carPhoto)
        }
    }

    // Only fills a direction that has no photo yet.
    private fun addCarOutfitPhoto(
        carPhoto: CarPhoto, 
        carDirection: CarDirection
    ) = withState { state ->
            val newCarOutfit = state.carOutfitList
                .find { it.direction == carDirection }
                ?.takeIf { it.carPhoto == null }
                ?: return@withState

            // Builds a new list instead of mutating the old one. Every entry whose direction
            // matches gets newCarOutfit's copy, and the others are kept as they are.
            val newCarOutfitList = state.carOutfitList
                .map {
                    if (it.direction == carDirection) {
                        newCarOutfit.copy(carPhoto = carPhoto)
                    } else {
                        it
                    }
                }

            setState { copy(carOutfitList = newCarOutfitList) }
    }

    private fun addAdditionalPhoto(carPhoto: CarPhoto) {
        // Appends to the end, so extra photos keep the order in which they were added.
        setState { copy(additionalCarPhotoList = additionalCarPhotoList + carPhoto) }
    }

    /**
     * Direction takes precedence: if both arguments are given, only the slot is cleared. With
     * neither argument, nothing happens.
     */
    fun deletePhoto(carDirection: CarDirection? = null, carPhoto: CarPhoto? = null) {
        carDirection?.let {
            removeCarOutfitPhoto(carDirection)
        } ?: carPhoto?.let {
            removeAdditionalPhoto(carPhoto)
        }
    }

    /**
     * Clears the photo of the matching direction but keeps the slot itself in the list. Does
     * nothing if the direction is absent or its slot is already empty.
     */
    private fun removeCarOutfitPhoto(
        carDirection: CarDirection
    ) = withState { state ->
            val oldCarOutfit = state.carOutfitList
                .find { it.direction == carDirection }
                ?.takeIf { it.carPhoto != null }
                ?: return@withState

            val newCarOutfitList = state.carOutfitList
                .map {
                    if (it.direction == carDirection) {
                        oldCarOutfit.copy(carPhoto = null)
                    } else {
                        it
                    }
                }

            setState { copy(carOutfitList = newCarOutfitList) }
    }

    private fun removeAdditionalPhoto(carPhoto: CarPhoto) {
        // List minus removes only the first element equal to carPhoto, so if the list holds two
        // equal photos, one stays.
        setState { copy(additionalCarPhotoList = additionalCarPhotoList - carPhoto) }
    }
    
    /**
     * Only records the uri in state; no photo list changes until addPhoto is called.
     */
    fun setLatestPhotoUri(uri: Uri) {
        setState { copy(tempLatestPhotoUri = uri) }
    }
    
    fun setLatestCarDirection(carDirection: CarDirection?) {
        setState { copy(tempLatestCarDirection = carDirection) }
    }

    /**
     * Returns early while a previous send is still Loading, so repeated taps during an upload
     * don't start a second one.
     */
    fun requestSendPhotos() = withState { state ->
        if (state.sendPhotosAsync is Loading) return@withState
        
        // The block works on the state captured when withState ran, so photos added or removed
        // after the call are not part of this send.
        suspend {
            val bookingId = state.bookingId

            val carOutfitPhotos = state.carOutfitList
                .mapNotNull { carOutfit ->
                    val carPhoto = carOutfit.carPhoto
                    // Only LocalPhoto (taken here) photos are uploaded. Other kinds add nothing to the request.
                    if (carPhoto !is CarPhoto.LocalPhoto) {
                        return@mapNotNull null
                    }
                    
                    val uri = carPhoto.uri
                    // A LocalPhoto without a uri is skipped and is not sent.
                    if (uri == null) null
                    else {
                        // Uploads run one after another, each with its own upload URL. Any thrown
                        // error ends the whole block, and execute then stores it as Fail in
                        // sendPhotosAsync.
                        val uploadUrlResponse = getPhotoUploadUrl(bookingId)
                        val photoUrls = uploadPhotos(uri, uploadUrlResponse)
                        // Turns the slot's direction into the sent subtype; for example, a photo
                        // in the Left slot is sent as LEFT.
                        val subType = when (carOutfit.direction) {
                            is CarDirection.Front -> PhotoUrls.SubType.FRONT
                            is CarDirection.Back -> PhotoUrls.SubType.BACK
                            is CarDirection.Left -> PhotoUrls.SubType.LEFT
                            is CarDirection.Right -> PhotoUrls.SubType.RIGHT
                        }
                        PhotoUrls.Photo(url = photoUrls, subType = subType)
                    }
                }
            
            val extraCarPhotos = state.additionalCarPhotoList
                .mapNotNull { carPhoto ->
                    if (carPhoto !is CarPhoto.LocalPhoto) {
                        null
                    } else {
                        val itemPhotoUrlResponse = getPhotoUploadUrl(bookingId)
                        val itemPhotoUrls = uploadPhotos(
                            carPhoto.uri,
                            itemPhotoUrlResponse
                        )

                        PhotoUrls.Photo(
                            url = itemPhotoUrls,
                            subType = PhotoUrls.SubType.EXTRAS
                        )
                    }
                }
            
            // Outfit photos come first, then extras in list order, all under BEFORE_OUTER. If
            // there are no local photos, the list is empty and the call is still made.
            sendPhotoUrls(bookingId, PhotoUrls(
                type = PhotoUrls.Type.BEFORE_OUTER,
                photos = carOutfitPhotos + extraCarPhotos
            ))
        }.execute { copy(sendPhotosAsync = it) }
    }

    companion object : MavericksViewModelFactory<PreUsePhotoViewModel, PreUsePhotoState> {
        const val MAX_ADDITIONAL_PHOTO_COUNT = 6
        
        override fun create(
            viewModelContext: ViewModelContext,
            state: PreUsePhotoState
        ): PreUsePhotoViewModel {
            // Each scope.get() resolves its type from the constructor parameter it fills, taken
            // from the root scope of the shared Koin instance.
            val scope = KoinStarter.instance.koin.scopeRegistry.rootScope
            return PreUsePhotoViewModel(
                initState = state,
                getPhotoUploadUrl = scope.get(),
                uploadPhotos = scope.get(),
                sendPhotoUrls = scope.get(),
                connectTConnectionUseCase = scope.get(),
                disconnectTConnectionUseCase = scope.get(),
                listenTConnectionMessage = scope.get()
            )
        }
    }
}
