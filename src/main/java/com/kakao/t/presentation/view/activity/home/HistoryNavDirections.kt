package com.kakao.t.presentation.view.activity.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.taxi.R

/**
 * Directions of the actions leaving the notification tab (NotificationFragment) of the older home.
 */
class HistoryNavDirections private constructor() {
    companion object {
        fun showHistory(): NavDirections = ActionOnlyNavDirections(R.id.showHistory)
    }
}
