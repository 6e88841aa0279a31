package com.kakao.t.now.here.presentation.search.location

import M5.K_2
import M5.S_2
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

class CreateLocationSearchViewModel(private val viewModelClass: KClass<out K_2<NowHereLocationSearchState> > ,
                                    private val activity: ComponentActivity, private val keyClass: KClass<*>)  : () -> K_2<NowHereLocationSearchState>{


    /**
     * The "mavericks:arg" extra is passed along, or null when the intent has no extras; keyClass's
     * JVM name is the key.
     */
    override fun invoke(): K_2<NowHereLocationSearchState> {
        return S_2.get(viewModelClass.java, NowHereLocationSearchState::class.java,
            M5.a_2(activity,activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name
        )
    }
}
