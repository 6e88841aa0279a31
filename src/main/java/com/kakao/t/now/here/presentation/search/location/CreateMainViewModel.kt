/*
 * Acts as a zero-argument factory for the activity-scoped Mavericks view model holding
 * NowHereMainState, usable wherever a () -> view model function is expected.
 */
package com.kakao.t.now.here.presentation.search.location

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import androidx.activity.ComponentActivity
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class CreateMainViewModel(private val viewModelClass: KClass<out MavericksViewModel<NowHereMainState> > ,
                                    private val activity: ComponentActivity, private val keyClass: KClass<*>)  : () -> MavericksViewModel<NowHereMainState>{


    override fun invoke(): MavericksViewModel<NowHereMainState> {

        // The "mavericks:arg" intent extra, or null without extras, becomes the initial argument,
        // and keyClass's name is the store key, so calls sharing a key class get one shared
        // instance while the activity's store lives.
        return MavericksViewModelProvider.get(viewModelClass.java, NowHereMainState::class.java,
            com.airbnb.mvrx.ActivityViewModelContext(activity,activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name
        )
    }
}
