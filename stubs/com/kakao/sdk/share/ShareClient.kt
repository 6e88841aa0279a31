/*
 * Stand-in for the messenger share SDK (com.kakao.sdk.share, not served by the registry). There is
 * no messenger app on this device, so sharing is never available: callers show their install
 * guide. Sending or uploading anyway reports NotSupported.
 */
package com.kakao.sdk.share

import android.content.Context
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.share.model.ImageUploadResult
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.FeedTemplate
import java.io.File

class ShareClient {

    fun isKakaoTalkSharingAvailable(context: Context): Boolean = false

    fun shareCustom(
        context: Context,
        templateId: Long,
        templateArgs: Map<String, String>? = null,
        callback: (SharingResult?, Throwable?) -> Unit,
    ) = callback(null, ClientError(ClientErrorCause.NotSupported))

    fun shareDefault(context: Context, template: FeedTemplate, callback: (SharingResult?, Throwable?) -> Unit) =
        callback(null, ClientError(ClientErrorCause.NotSupported))

    fun uploadImage(image: File, callback: (ImageUploadResult?, Throwable?) -> Unit) =
        callback(null, ClientError(ClientErrorCause.NotSupported))

    companion object {
        val instance: ShareClient by lazy { ShareClient() }
    }
}
