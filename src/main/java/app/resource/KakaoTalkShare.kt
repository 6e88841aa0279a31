package app.resource

import android.content.Context
import android.content.Intent
import android.app.Activity
import com.kakao.sdk.share.ShareClient
import timber.log.Timber

/**
 * Shares a messenger template: the share SDK fills the template with the arguments and hands back
 * the messenger's share screen, which is opened here. A failure is only logged.
 */
object KakaoTalkShare {
    fun shareOnKakaoTalk(context: Context, templateId: Long, args: Map<String, String>) {
        ShareClient.instance.shareCustom(context, templateId, args) { result, error ->
            if (error != null) {
                Timber.w(error)
            } else if (result != null) {
                val intent = result.intent
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
