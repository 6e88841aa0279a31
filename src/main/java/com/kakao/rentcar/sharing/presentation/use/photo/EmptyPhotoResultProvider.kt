/*
 * Builds a new CarPhoto.LocalPhoto on each call, with Uri.EMPTY as both URI arguments.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.net.Uri

private object EmptyPhotoResultProvider : () -> CarPhoto.LocalPhoto {
    override fun invoke(): CarPhoto.LocalPhoto {
        val emptyUri = Uri.EMPTY
        return CarPhoto.LocalPhoto(emptyUri, emptyUri)
    }
}
