/*
 * Opens a URL by the first route that applies. It uses the DeepLinkHandler's own screens when it
 * can handle the URL. Otherwise a kakaonavi URL goes to the navi app or its Play Store page. Any
 * other URL opens in an in-app webview, or in an external browser when outLink is set. The Boolean
 * result is false only when starting the external browser throws.
 */
package fragment.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.ServerUrls
import app.error.getDefaultMessage
import app.identity.DismissAction
import app.identity.IntentFactory
import app.navigation.Navigation
import app.ui.util.startActivitiesCompat
import app.ui.util.toast
import com.kakao.sdk.navi.NaviClient
import deeplink2.DeepLinkHandler
import timber.log.Timber

fun String.isKakaoNaviScheme(): Boolean = Uri.parse(this).scheme == "kakaonavi"

suspend fun DeepLinkHandler.launchDynamicLink(context: Context, uri: String, outLink: Boolean = false, toolbarStatus: DismissAction = DismissAction.BACK_BUTTON): Boolean {

    if (canHandleUrl(context, uri).not()) {
        // stage is read from the DeepLinkHandler and decides which navi app package is checked.
        uri.toKakaoNaviIntent(context, stage)
            ?.let {
                context.startActivity(it)
                return true
            }

        if (outLink.not()) {
            context.startActivity(
                IntentFactory.userawareWebview(
                    context = context,
                    toolbarStatus = toolbarStatus,
                    url = uri
                )
            )
            return true
        }

        // A failure here shows a toast and a log warning, and returns false.
        val result = runCatching {
            context.startActivity(Navigation.openExternalBrowser(uri))
        }.onFailure { throwable ->
            context.toast(throwable.getDefaultMessage(context)).also {
                Timber.w(throwable)
            }
        }
        return result.isSuccess
    }

    // withParent = true asks getIntents for parent intents too, so the target opens with a back
    // stack.
    context.startActivitiesCompat(
        getIntents(
            context = context,
            url = uri,
            withParent = true
        )
    )
    return true
}

/**
 * In the sandbox stage only the sandbox package is checked. The Play Store fallback always points
 * to the production package.
 */
fun String.toKakaoNaviIntent(context: Context, stage: ServerUrls): Intent? {
    return if (isKakaoNaviScheme().not()) {
        return null
    } else if (
        when (stage.target) {
            ServerUrls.Environment2.SANDBOX -> {
                context.packageManager.getLaunchIntentForPackage("com.locnall.KimGiSa.sandbox") != null
            }
            else -> {
                NaviClient.instance.isKakaoNaviInstalled(context)
            }
        }
    ) {
        // 길찾기를 위해 내비 앱이 설치되어 있음
        Intent(Intent.ACTION_VIEW, Uri.parse(this))
    } else {
        // 내비 앱 설치 화면으로 이동
        IntentFactory.playStore(context, "com.locnall.KimGiSa")
    }
}
