/*
 * Starts the activity built by Navigation.nowHereThread for the received link, passing its
 * location, its poiCode as poiId and its sort; requireContext throws when the fragment is
 * detached.
 */
package com.kakao.t.library.integrated_search.presentation.result

import app.navigation.Navigation
import app.nowhere3.NowHereSupportLinkInfo

internal class NowHereLinkAction(private val fragment: BelveRoResultFragment) : (NowHereSupportLinkInfo) -> Unit {

    public override fun invoke(link: NowHereSupportLinkInfo) {
        // The remaining parameters keep their defaults.
        fragment.startActivity(
            Navigation.nowHereThread(fragment.requireContext(), link.location, poiId = link.poiCode, sort = link.sort)
        )
    }
}
