package com.kakao.t.presentation.home.biz

import browser.HomeNavigator
import com.kakao.t.data.model.remote.EventBanner
import intent.StringFormatter
import resource.StringResources
import tg0.await
import tiara.TiaraEvent
import tiara.TiaraLogger
import toast.ToastUtil
import webview.ExternalIntents
import webview.WebviewBackType

internal class EventBannerOpenCoroutine(
    private val banner: EventBanner,
    private val fragment: BizHomeMainFragment
) {

    suspend fun open() {
        val url = banner.img_link_url
        // A banner without a link shows a generic error toast but is still logged below.
        if (url == null) {
            ToastUtil.toast(fragment.requireContext(), StringResources.base_error_common)
        } else {
            if (banner.shouldOpenExternal()) {
                fragment.startActivity(HomeNavigator.openExternalBrowser(url))
            } else {
                // Suspends until the intents resolve. An empty list falls back to the in-app
                // webview with a close button.
                val intents = fragment.getLogger().getIntents(fragment.requireActivity(), url, false).await()
                if (intents.isEmpty()) {
                    val intent = ExternalIntents.userawareWebview(
                        context = fragment.requireActivity(),
                        backType = WebviewBackType.CLOSE_BUTTON,
                        url = url
                    )
                    fragment.startActivity(intent)
                } else {
                    StringFormatter.startActivitiesCompat(fragment.requireActivity(), intents)
                }
            }
        }
        // Runs on every path, including the missing-link one, so each click is logged once.
        TiaraLogger.logTiara(
            tracker = fragment.getTiaraTracker(),
            builder = TiaraEvent.Builder(
                action = "홈_비즈니스_이벤트배너클릭",
                properties = mapOf(
                    "id" to "${banner.id}",
                    "type" to "${banner.order}"
                )
            )
        )
    }
}
