/*
 * Gets the main screen's Mavericks view model for an activity and passes it the activity's
 * "mavericks:arg" extra as its arguments.
 */
package com.kakao.t.now.here.presentation.main

import com.airbnb.mvrx.InternalMavericksApi
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class NowHereMainViewModelProvider(
	private val viewModelType: KClass<out com.airbnb.mvrx.MavericksViewModel<NowHereMainState>>,
	private val activity: ComponentActivity,
	private val viewModelClass: KClass<out com.airbnb.mvrx.MavericksViewModel<NowHereMainState>>,
) : Function0<com.airbnb.mvrx.MavericksViewModel<NowHereMainState>> {
	override operator fun invoke(): com.airbnb.mvrx.MavericksViewModel<NowHereMainState> {
            var viewModelContext: com.airbnb.mvrx.ActivityViewModelContext =
                    com.airbnb.mvrx.ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg"))
            // viewModelType chooses the class to create, and the name of viewModelClass is the key
            // it is stored under.
            return com.airbnb.mvrx.MavericksViewModelProvider.get(viewModelType.java,
            NowHereMainState::class.java, viewModelContext, viewModelClass.java.name)
    }
}
