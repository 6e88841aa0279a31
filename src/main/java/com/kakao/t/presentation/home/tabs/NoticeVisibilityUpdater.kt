/*
 * Shows the home notice view only when there are notices, makes a click on it launch a refresh,
 * then passes the view, its title and the notices to start on the fragment's coroutine scope.
 */
package com.kakao.t.presentation.home.tabs

import androidx.core.view.isVisible
import app.databinding3.HomeNoticeBinding
import app.ui.util.setThrottledOnClickListener
import app.ui.util.takeFirstOrEmpty
import com.kakao.t.data.model.remote.Notice

class NoticeVisibilityUpdater(
    private val binding: HomeNoticeBinding,
    private val fragment: HomeTabBaseFragment
) {

    suspend operator fun invoke(notices: List<Notice>) {
        binding.root.isVisible = notices.isNotEmpty()
        binding.root.setThrottledOnClickListener {
            fragment.launchRefreshOnCreated()
        }
        fragment.coroutineScope.start(
            binding.root,
            binding.noticeTitle,
            if (fragment.accessibilityDisabled) notices else notices.takeFirstOrEmpty()
        )
    }
}
