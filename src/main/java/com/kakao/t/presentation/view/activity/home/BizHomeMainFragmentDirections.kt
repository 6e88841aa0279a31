/*
 * The class cannot be created; its companion factories hand out the NavDirections for the business
 * tab's two notice actions.
 */
package com.kakao.t.presentation.view.activity.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.taxi.R

/**
 * Directions of the actions leaving the business tab (BizHomeMainFragment) of the older home.
 */
class BizHomeMainFragmentDirections private constructor() {

    private data class ShowBizNotice(private val id: String) : NavDirections {
        override val actionId: Int = R.id.showBizNotice
        /**
         * Builds a new bundle on each read, with the notice id under the "id" key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("id", id) }
    }

    companion object {
        fun showBizNotices(): NavDirections = ActionOnlyNavDirections(R.id.showBizNotices)

        fun showBizNotice(id: String): NavDirections = ShowBizNotice(id)
    }
}
