/*
 * Turns a category landing into a navigation effect that lists the intents to start. A scheme
 * landing goes through the deep-link builder or falls back to an external view intent. An internal
 * webview landing yields exactly one webview intent.
 */
package com.kakao.t.presentation.home

import android.content.Intent
import android.net.Uri
import com.kakao.t.presentation.home.CategoryViewModel.CategoryEffect
import app.displaycategory.DisplayCategory
import app.identity.DismissAction
import app.identity.IntentFactory

suspend fun DisplayCategory.UriAndOpenType.resolveLandingIntents(viewModel: CategoryViewModel) =
    CategoryEffect.NavigateToCategory(
        null,
        when (val landing = this) {
            is DisplayCategory.UriAndOpenType.Scheme ->
                if (viewModel.deepLinkIntentBuilder.canHandleUrl(viewModel.context, landing.uri)) {
                    // A URI that the deep-link builder accepts may expand into several intents,
                    // and all of them are kept in order.
                    viewModel.deepLinkIntentBuilder.getIntents(viewModel.context, landing.uri, false).toList()
                } else {
                    // A URI the builder rejects falls back to a generic ACTION_VIEW intent for the
                    // system to resolve, started in a new task.
                    listOf(Intent(Intent.ACTION_VIEW, Uri.parse(landing.uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }

            is DisplayCategory.UriAndOpenType.InternalWebview -> listOf(
                IntentFactory.userawareWebview(
                    viewModel.context,
                    toolbarStatus = if (landing.noTitle) DismissAction.GONE else DismissAction.BACK_BUTTON,
                    url = landing.uri
                )
            )
        }
    )
