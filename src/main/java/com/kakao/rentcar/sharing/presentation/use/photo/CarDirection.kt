/*
 * Maps each of the four car sides to a drawable and a string resource for the photo-upload screen.
 * Each side is a Parcelable singleton, so a chosen direction can travel in a Bundle and still be
 * compared by identity.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.os.Parcelable
import app.resources6.StringIds
import app.resources8.DrawableResources
import kotlinx.parcelize.Parcelize

/**
 * Only the four objects below can extend this class, so a `when` over the directions can be
 * exhaustive.
 */
sealed class CarDirection(
    val descriptionPainter: Int,
    val descriptionStringResource: Int
) : Parcelable {
    @Parcelize
    data object Front : CarDirection(DrawableResources.img_56_car_front, StringIds.sharing_upload_photo_outfit_front)

    @Parcelize
    data object Back : CarDirection(DrawableResources.img_56_car_back, StringIds.sharing_upload_photo_outfit_back)

    @Parcelize
    data object Left : CarDirection(DrawableResources.img_56_car_left, StringIds.sharing_upload_photo_outfit_left)

    @Parcelize
    data object Right : CarDirection(DrawableResources.img_56_car_right, StringIds.sharing_upload_photo_outfit_right)
}
