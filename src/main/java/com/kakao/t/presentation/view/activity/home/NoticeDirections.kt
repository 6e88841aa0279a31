/*
 * The companion's single factory builds directions that carry one notice id to the notice screen.
 */
package com.kakao.t.presentation.view.activity.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.kakao.taxi.R

/**
 * Directions of the old home tab (HomeFragment) to the notice screen.
 */
class NoticeDirections private constructor() {
    private data class ShowNotice(val noticeId: String) : NavDirections {
        override val actionId: Int = R.id.showNotice

        /**
         * Builds a new bundle on each read, with the id under "notice_id".
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("notice_id", noticeId) }
    }

    companion object {
        fun showNotice(noticeId: String): NavDirections = ShowNotice(noticeId)
    }
}
