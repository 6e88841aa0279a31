package com.kakao.rentcar.sharing.presentation.use.photo

import android.net.Uri

/**
 * Each call builds a new Image whose two Uri fields are both Uri.EMPTY.
 */
private object EmptyPhotoResultProvider : () -> PhotoResult.Image {
    override fun invoke(): PhotoResult.Image {
        val emptyUri = Uri.EMPTY
        return PhotoResult.Image(emptyUri, emptyUri)
    }
}
