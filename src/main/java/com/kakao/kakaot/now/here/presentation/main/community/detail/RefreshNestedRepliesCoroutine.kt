/*
 * Asks the view model to load a feed's nested replies again and passes the scroll target on. Here
 * refresh = true becomes loadMore = false, and refresh = false becomes loadMore = true.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

private class RefreshNestedRepliesCoroutine(
    private val viewModel: CommunityDetailViewModel,
    private val feedId: String,
    private val scrollTarget: CommunityDetailViewModel.ScrollTarget,
    private val refresh: Boolean,
) {
    operator fun invoke() {
        viewModel.getNestedReplies(
            feedId,
            scrollTarget = scrollTarget,
            loadMore = !refresh,
        )
    }
}
