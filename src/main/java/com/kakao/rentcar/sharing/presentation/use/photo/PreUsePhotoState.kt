/*
 * Holds the state of the pre-use car photo screen: four fixed direction slots, a list of extra
 * photos, upload progress and the last captured photo. The secondary constructor builds the first
 * state from arguments by matching existing booking images to directions. The flags in the body
 * are derived from the constructor values each time a state copy is made. Fields marked
 * @PersistState are the ones Mavericks keeps across process death.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.net.Uri
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.sharing.domain.entity.Booking
import sharing.photo.detail.CarOutfit
import sharing.photo.detail.UsePhotoArgs

data class PreUsePhotoState(
    val bookingId: String,
    val bookingStatus: Booking.Status,
    @PersistState val carOutfitList: List<CarOutfit>,
    @PersistState val additionalCarPhotoList: List<CarPhoto>,
    val sendPhotosAsync: Async<Unit> = Uninitialized,
    val isRequireQuit: Boolean = false,
    @PersistState val tempLatestPhotoUri: Uri? = null,
    @PersistState val tempLatestCarDirection: CarDirection? = null,
) : MavericksState {
    val isLoading: Boolean = sendPhotosAsync is Loading
    val isOnBoarding: Boolean = bookingStatus == Booking.Status.ON_BOARD
    /**
     * True when any slot or extra holds a LocalPhoto, which is a photo not yet uploaded.
     */
    val isAddedNewPhoto: Boolean = carOutfitList.any { it.carPhoto is CarPhoto.LocalPhoto }
            || additionalCarPhotoList.any { it is CarPhoto.LocalPhoto }
    /**
     * A slot with no photo fails this check, and the count of uploaded extras must be exactly six,
     * not at least six.
     */
    val isAllPhotoUploaded: Boolean = carOutfitList.all { it.carPhoto is CarPhoto.UploadedPhoto }
            && additionalCarPhotoList.count { it is CarPhoto.UploadedPhoto } == 6 // expected number of additional photos
    /**
     * Empty slots are skipped but every extra counts, whatever its kind; for example, 3 filled
     * slots and 2 extras give 5.
     */
    val totalPhotoCount: Int = carOutfitList.count { it.carPhoto != null } + additionalCarPhotoList.size

    constructor(args: UsePhotoArgs) : this(
        bookingId = args.bookingId,
        bookingStatus = args.bookingStatus,
        carOutfitList = if (!args.bookingPhotos.isNullOrEmpty()) {
            // Slots always come in Front, Left, Back, Right order. Each slot takes the first
            // booking image with the matching subtype, or stays empty when none matches.
            listOf(CarDirection.Front, CarDirection.Left, CarDirection.Back, CarDirection.Right)
                .map { carDirection ->
                    val carImage = args.bookingPhotos.find { carImage ->
                        when (carDirection) {
                            CarDirection.Front -> carImage.subType == Booking.CarImage.SubType.FRONT
                            CarDirection.Left -> carImage.subType == Booking.CarImage.SubType.LEFT
                            CarDirection.Back -> carImage.subType == Booking.CarImage.SubType.BACK
                            CarDirection.Right -> carImage.subType == Booking.CarImage.SubType.RIGHT
                        }
                    }
                    CarOutfit(
                        carPhoto = carImage?.let { CarPhoto.UploadedPhoto(it.url) },
                        direction = carDirection
                    )
                }
        } else listOf(
            CarOutfit(carPhoto = null, direction = CarDirection.Front),
            CarOutfit(carPhoto = null, direction = CarDirection.Left),
            CarOutfit(carPhoto = null, direction = CarDirection.Back),
            CarOutfit(carPhoto = null, direction = CarDirection.Right),
        ),
        additionalCarPhotoList = if (!args.bookingPhotos.isNullOrEmpty()) {
            // Only EXTRAS images go into this list, and each one becomes an uploaded photo with
            // its URL.
            args.bookingPhotos.filter { carImage ->
                carImage.subType == Booking.CarImage.SubType.EXTRAS
            }.map { carImage ->
                CarPhoto.UploadedPhoto(carImage.url)
            }
        } else emptyList(),
    )
}
