/*
 * Claims deep links whose host is consignment or bizconsignment and answers each with a one-intent
 * array. The autopay-cancel path opens the prepay complaint screen, and any other path opens the
 * home screen, with the biz flag set for the bizconsignment host.
 */
package com.kakao.consignment.vertical

import android.content.Intent
import com.kakao.consignment.presentation.view.activity.HomeHandleActivity
import com.kakao.consignment.presentation.view.activity.PrePayComplainActivity
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink

internal class ConsignDeepLinkHandler : DeepLinkHandler, ConsignKoinComponent {

    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "consignment" || deepLink.host == "bizconsignment"
    }

    override fun handle(deepLink: DeepLink): Array<Intent> {
        // Only an exact match of the autopay-cancel path string takes this branch; every other
        // path goes to the home intent.
        return if (DeepLinkPath.AUTOPAY_CANCEL.path == deepLink.path) {
            arrayOf(
                PrePayComplainActivity.newIntent(
                    context = ConsignPlugin.applicationContext
                )
            )
        } else arrayOf(
            HomeHandleActivity.newIntent(
                ConsignPlugin.applicationContext,
                isBiz = deepLink.host == "bizconsignment"
            )
        )
    }

    enum class DeepLinkPath(val path: String) {
        SET("/set"),
        AUTOPAY_CANCEL("/autopay_cancel")
    }
}
