/*
 * Puts the plain history icon back on the notification menu item when an animation stops, whether
 * it ended normally or was cancelled.
 */
package com.kakao.t.presentation.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MenuItem
import resources.ImageResources
import resources.ResourceIds

internal class HistoryIconAnimatorListener(private val activity: HomeActivity) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        removeHistoryIconAnimation()
    }

    override fun onAnimationEnd(animation: Animator) {
        removeHistoryIconAnimation()
    }

    /**
     * Looks the item up through the activity's binding on every call and sets its icon to
     * home_ico_history.
     */
    private fun removeHistoryIconAnimation() {
        val item: MenuItem = activity.binding.navigation.menu.findItem(ResourceIds.notification)
        item.setIcon(ImageResources.home_ico_history)
    }
}
