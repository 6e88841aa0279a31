/*
 * Builds a Koin ViewModelOwner whenever invoked, passing the one activity as store owner and as
 * saved-state registry owner.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

class ActivityScopeCreatorB(activity: ComponentActivity) : () -> ViewModelOwner {
    private val activity = activity

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(this.activity, this.activity)
    }
}
