/*
 * Supplies a Koin ViewModelOwner built from the given activity, which is passed for both arguments
 * of from.
 */
package com.kakao.parking.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

internal class ScopeActivityFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
