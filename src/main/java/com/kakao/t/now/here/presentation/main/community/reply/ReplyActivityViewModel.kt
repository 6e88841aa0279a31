package com.kakao.t.now.here.presentation.main.community.reply

import com.kakao.kakaot.now.here.presentation.main.community.detail.CommunityDetailViewModel

/**
 * The reply screen's detail view model, for the pieces split out of the screen.
 */
internal fun NowHereCommunityReplyActivity.viewModel(): CommunityDetailViewModel = getReplyViewModel()
