/*
 * Click listener for the home "now here" banner: it opens the now-here thread screen for the
 * link's location, destination and POI, then records a click event. Because navigation comes
 * first, an exception from startActivity leaves the click unlogged.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import analytics2.ActionType2
import app.navigation.Navigation
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportLinkInfo

internal class NowHereBannerClickListener(
    private val fragment: HomeTabMainFragment,
    private val linkInfo: NowHereSupportLinkInfo,
    private val bannerInfo: NowHereSupportBannerInfo
) : Function1<View, Unit> {
    override fun invoke(
        it: View
    ) {
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        fragment.requireContext().let { context ->
            fragment.startActivity(
                Navigation.nowHereThread(
                    context = context,
                    location = linkInfo.location,
                    destination = linkInfo.destination,
                    poiId = linkInfo.poiId
                )
            )
        }
        // region_poi is "poi" when poiId is non-null and "region" otherwise.
        fragment.logEvent(
            actionName = "홈_메인_지금여기_클릭",
            customProps = mapOf(
                "region_poi" to (if (linkInfo.poiId != null) "poi" else "region"),
                "title" to bannerInfo.title
            ),
            eventMetas = emptyMap(),
            actionType = ActionType2.EVENT
        )
    }
}
