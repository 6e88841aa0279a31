/*
 * Returns a ViewModelOwner made from the activity, used as both its view model store and its
 * saved-state registry.
 */
package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ActivityDialogProvider(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
