package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity

/**
 * Provides access to the Koin view model owner for an activity.
 */
class ActivityKoinProvider(
    private val activity: ComponentActivity
) : Function0<org.koin.androidx.viewmodel.ViewModelOwner> {

    /**
     * Same body as KoinActivityProvider; the activity fills both arguments of from().
     */
    override fun invoke(): org.koin.androidx.viewmodel.ViewModelOwner =
        org.koin.androidx.viewmodel.ViewModelOwner.from(activity, activity)
}
