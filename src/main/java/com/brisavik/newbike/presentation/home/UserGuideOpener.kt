package com.brisavik.newbike.presentation.home

import webview.ExternalIntents
import webview.WebviewBackType

class UserGuideOpener(
    private val fragment: HomeFragment,
) : (State) -> Unit {
    override fun invoke(viewState: State): Unit {
        val context = fragment.requireContext()
        // With no URL nothing opens; requireContext above still throws if the fragment is
        // detached.
        val userGuideUrl = viewState.userGuideUrl ?: return
        fragment.startActivity(
            ExternalIntents.userawareWebview(context, backType = WebviewBackType.GONE, url = userGuideUrl)
        )
    }
}
