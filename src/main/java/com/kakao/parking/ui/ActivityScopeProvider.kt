/*
 * Each call returns a Koin ViewModelOwner made from the wrapped activity, with the activity passed
 * as both the store owner and the state owner.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

class ActivityScopeProvider(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
