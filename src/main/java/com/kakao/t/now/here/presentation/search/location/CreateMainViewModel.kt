package com.kakao.t.now.here.presentation.search.location

import M5.K_2
import M5.S_2
import androidx.activity.ComponentActivity
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KClass

class CreateMainViewModel(private val viewModelClass: KClass<out K_2<NowHereMainState> > ,
                                    private val activity: ComponentActivity, private val keyClass: KClass<*>)  : () -> K_2<NowHereMainState>{


    override fun invoke(): K_2<NowHereMainState> {

        // Same lookup as the location search factory but typed for NowHereMainState; missing
        // extras pass null as the argument.
        return S_2.get(viewModelClass.java, NowHereMainState::class.java,
            M5.a_2(activity,activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name
        )
    }
}
