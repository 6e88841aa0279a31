package com.kakao.t.platform_v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The argument of [AttachmentChooserActivity]: the MIME types the attachment may have. An image
 * type, the any-type wildcard or an empty type lets the user choose between the camera and a file.
 */
@Parcelize
data class MimeTypeListInput(
    val types: List<String>,
) : Parcelable
