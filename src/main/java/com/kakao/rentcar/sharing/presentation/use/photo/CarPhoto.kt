/*
 * Models a car photo as either a local file pair or an uploaded URL. Both expose `detailUri` and
 * `uri`, so screens can show either kind the same way.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CarPhoto(
    val detailUri: Uri,
    val uri: Uri
) : Parcelable {
    @Parcelize
    data class LocalPhoto(
        val originUri: Uri,
        val resizeUri: Uri,
    ) : CarPhoto(originUri, resizeUri)

    /**
     * Both URIs parse the same URL, so the detail and list views load one image.
     */
    @Parcelize
    data class UploadedPhoto(val url: String) : CarPhoto(Uri.parse(url), Uri.parse(url))
}
