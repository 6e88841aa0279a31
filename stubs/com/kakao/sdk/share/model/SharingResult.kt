/* Stand-in for the messenger share SDK (com.kakao.sdk.share, not served): what a share returns. */
package com.kakao.sdk.share.model

import android.content.Intent

/** The intent that opens the messenger with the message. */
class SharingResult(val intent: Intent)

/** An uploaded image and the URL it got. */
class ImageUploadResult(val infos: ImageInfos)

class ImageInfos(val original: ImageInfo)

class ImageInfo(val url: String)
