/*
 * Shows the keyword-editing screen backed by the search feed view model and loads recent keywords
 * on creation. The screen's delete callback passes the chosen keywords to the view model for
 * deletion, then closes the activity.
 */
package com.kakao.t.now.here.presentation.search.feed.modify.keyword

import android.os.Bundle
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import app.renbeza.setRenbezaContent
import feed.modify.keyword.NowHereModifyKeywordScreen
import nowhere.search.feed.NowHereSearchFeedViewModel

class NowHereModifyKeywordActivity: BaseActivity(), MavericksView {

    private val viewModel: NowHereSearchFeedViewModel by viewModel()

    /**
     * Does nothing here, because rendering is left to the screen, which is handed the view model.
     */
    override fun invalidate() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRenbezaContent {
            NowHereModifyKeywordScreen(
                viewModel = viewModel,
                onBackClick = { finish() },
                onDeleteClick = { requestKeywords ->
                    viewModel.requestDeleteKeywordHistory(requestKeywords)
                    finish()
                },
            )
        }

        // Runs on every onCreate, so keywords are fetched again after recreation.
        viewModel.getRecentSearchKeywords()
    }
}
