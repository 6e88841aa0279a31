/*
 * Supplies a Koin view model owner in which the same activity serves as both the store owner and
 * the state registry owner.
 */
package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity

/**
 * Koin ViewModel 접근을 위한 공급자 클래스
 */
class KoinActivityProvider(
    private val activity: ComponentActivity
) : Function0<org.koin.androidx.viewmodel.ViewModelOwner> {

    override fun invoke(): org.koin.androidx.viewmodel.ViewModelOwner =
        org.koin.androidx.viewmodel.ViewModelOwner.from(activity, activity)
}
