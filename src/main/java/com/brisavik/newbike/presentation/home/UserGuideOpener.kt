/*
 * Starts a web view activity for the State's userGuideUrl with toolbarStatus set to
 * DismissAction.GONE. It returns without starting anything when the URL is null.
 */
package com.brisavik.newbike.presentation.home

import app.identity.IntentFactory
import app.identity.DismissAction

class UserGuideOpener(
    private val fragment: HomeFragment,
) : (State) -> Unit {
    override fun invoke(viewState: State): Unit {
        val context = fragment.requireContext()
        val userGuideUrl = viewState.userGuideUrl ?: return
        fragment.startActivity(
            IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.GONE, url = userGuideUrl)
        )
    }
}
