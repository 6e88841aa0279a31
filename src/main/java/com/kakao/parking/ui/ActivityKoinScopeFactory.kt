/*
 * Builds a Koin ViewModelOwner from an activity, passing the activity as both the view model store
 * owner and the saved state registry owner.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

class ActivityKoinScopeFactory(private val activity: ComponentActivity) : (() -> ViewModelOwner) {
	override fun invoke(): ViewModelOwner {
		return ViewModelOwner.from(activity, activity)
	}
}
