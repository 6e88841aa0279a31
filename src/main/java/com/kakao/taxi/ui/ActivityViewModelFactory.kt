/*
 * Gives Koin a ViewModelOwner that takes the activity for both of its arguments, tying view models
 * to it.
 */
package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
