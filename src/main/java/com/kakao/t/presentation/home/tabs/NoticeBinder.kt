/*
 * Shows or hides the top notice view from a notice list and makes its click report the fragment's
 * current item.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.kakao.t.data.model.remote.TopNotice
import databinding.TopNoticeBinding
import app.ui.util.setThrottledOnClickListener

class NoticeBinder(
    private val binding: TopNoticeBinding,
    private val fragment: HomeTabBaseFragment
) {

    suspend operator fun invoke(notice: List<TopNotice>) {
        // An empty list hides the view with GONE, but start below still runs.
        binding.root.visibility = if (notice.isNotEmpty()) View.VISIBLE else View.GONE
        // Throttled click with the default interval
        binding.root.setThrottledOnClickListener {
            // Waits until the fragment is at least CREATED, and currentItem is read at click time,
            // not bind time.
            fragment.lifecycleScope.launchWhenCreated {
                fragment.onNoticeClicked(
                    fragment.mainScope.currentItem
                )
            }
        }

        fragment.mainScope.start(binding.root, binding.noticeTitle, notice)
    }
}
