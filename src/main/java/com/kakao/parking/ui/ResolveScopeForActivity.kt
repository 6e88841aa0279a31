/*
 * Builds a Koin ViewModelOwner that uses the activity as both the store owner and the saved-state
 * owner.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

class ResolveScopeForActivity(private val activity: ComponentActivity) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
