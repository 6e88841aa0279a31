/*
 * Gives Koin a ViewModelOwner whose store and saved-state registry both come from this activity.
 */
package com.kakao.bike.presentation.screen.main

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityScopeProvider(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
