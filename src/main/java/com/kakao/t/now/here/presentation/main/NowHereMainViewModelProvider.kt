package com.kakao.t.now.here.presentation.main

import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

class NowHereMainViewModelProvider(
	private val viewModelType: KClass<out M5.K_2<NowHereMainState>>,
	private val activity: ComponentActivity,
	private val viewModelClass: KClass<out M5.K_2<NowHereMainState>>,
) : Function0<M5.K_2<NowHereMainState>> {
	override operator fun invoke(): M5.K_2<NowHereMainState> {
            // Missing extras make the passed arguments null here instead of throwing; any failure
            // surfaces later.
            var viewModelContext: M5.a_2 =
                    M5.a_2(activity, activity.intent.extras?.get("mavericks:arg"))
            return M5.S_2.get(viewModelType.java,
            NowHereMainState::class.java, viewModelContext, viewModelClass.java.name)
    }
}
