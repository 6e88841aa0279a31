/*
 * Creates a Koin ViewModelOwner with the activity serving as both the store owner and the
 * saved-state registry.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

class ResolveScopeForActivityAlt(private val activity: ComponentActivity) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
