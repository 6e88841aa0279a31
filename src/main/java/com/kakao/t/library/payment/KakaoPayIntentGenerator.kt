package com.kakao.t.library.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.AppCredentials
import app.config.ServerUrls
import app.util.VersionComparator

class KakaoPayIntentGenerator(
    private val context: Context,
    private val stage: ServerUrls,
    private val sdkInfoProvider: AppCredentials,
) {

    class TalkNotInstalledException : RuntimeException("KakaoTalk not installed")

    enum class KakaoPayScreen {
        KakaoPayConnect,
        KakaoPayRegister,
        KakaoPayUnlock,
        KakaoPaySetting,
        KakaoPayCardDelete
    }

    suspend fun createKakaoPayIntent(screen: KakaoPayScreen): Intent {
        if (!hasSupportedKakaoTalk(context, stage.kakaoTalkPackageName)) {
            throw TalkNotInstalledException()
        }

        val uri = Uri.Builder().apply {
            scheme("kakaotalk")
            authority("kakaopay")
            when (screen) {
                KakaoPayScreen.KakaoPayConnect -> {
                    appendPath("autopay").appendPath("connect_service")
                }

                KakaoPayScreen.KakaoPayRegister -> {
                    appendPath("autopay").appendPath("register_card")
                }

                KakaoPayScreen.KakaoPayUnlock -> {
                    appendPath("unlock")
                }

                KakaoPayScreen.KakaoPaySetting -> {
                    appendPath("autopay").appendPath("setting")
                }

                KakaoPayScreen.KakaoPayCardDelete -> {
                    appendPath("payweb").appendQueryParameter("url", stage.kakaoPayCardDeleteUrlParam)
                }
            }
        }.apply {
            appendQueryParameter("app", "TAXI")
            appendQueryParameter("app_key", sdkInfoProvider.appKey)
            // A missing app user id is sent as "0" instead of leaving the parameter out.
            appendQueryParameter("user_id", sdkInfoProvider.getAppUserId() ?: "0")
        }.build()

        return Intent("android.intent.action.VIEW", uri)
    }

    /**
     * 해당 패키지명의 KakaoTalk 가 설치되어 있고, 카카오페이 연동이 지원되는 버전인지 확인한다.
     */
    private fun hasSupportedKakaoTalk(context: Context, kakaoTalkPackageNames: List<String>): Boolean {
        val packageManager = context.packageManager
        // any stops at the first package that passes, and an empty package list yields false.
        return kakaoTalkPackageNames.any {
            try {
                val packageInfo = packageManager.getPackageInfo(it, 0)
                val applicationInfo = packageManager.getApplicationInfo(it, 0)
                if (packageInfo != null && applicationInfo.enabled) {
                    // A null versionName becomes an empty string before the comparison with
                    // "5.1.4". The package qualifies when the comparison result is zero or
                    // greater.
                    VersionComparator.compareVersionNames(packageInfo.versionName.orEmpty(), "5.1.4") >= 0
                } else {
                    false
                }
            } catch (ignored: Throwable) {
                false
            }
        }
    }
}
