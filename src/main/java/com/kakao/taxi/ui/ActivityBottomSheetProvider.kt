/*
 * Supplies Koin a ViewModelOwner built from the activity, which acts as both view model store
 * owner and saved-state registry owner.
 */
package com.kakao.taxi.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ActivityBottomSheetProvider(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
