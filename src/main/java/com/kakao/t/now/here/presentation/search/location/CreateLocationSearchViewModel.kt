/*
 * Acts as a zero-argument factory that fetches or creates the Mavericks view model for
 * NowHereLocationSearchState, scoped to the given activity, so it can be passed wherever a () ->
 * view model function is expected.
 */
package com.kakao.t.now.here.presentation.search.location

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class CreateLocationSearchViewModel(private val viewModelClass: KClass<out MavericksViewModel<NowHereLocationSearchState> > ,
                                    private val activity: ComponentActivity, private val keyClass: KClass<*>)  : () -> MavericksViewModel<NowHereLocationSearchState>{


    override fun invoke(): MavericksViewModel<NowHereLocationSearchState> {
        // The initial argument comes from the intent's "mavericks:arg" extra, or null when there
        // are no extras, and keyClass's name is the store key, so repeated calls with the same key
        // class return the same stored instance.
        return MavericksViewModelProvider.get(viewModelClass.java, NowHereLocationSearchState::class.java,
            com.airbnb.mvrx.ActivityViewModelContext(activity,activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name
        )
    }
}
