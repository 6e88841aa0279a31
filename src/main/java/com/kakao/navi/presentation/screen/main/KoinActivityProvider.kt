package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity

/**
 * Koin ViewModel 접근을 위한 공급자 클래스
 */
class KoinActivityProvider(
    private val activity: ComponentActivity
) : Function0<o.a.b.b.a> {

    /**
     * The same activity is passed for both arguments of from().
     */
    override fun invoke(): o.a.b.b.a =
        o.a.b.b.a.from(activity, activity)
}
