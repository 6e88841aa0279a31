/*
 * Builds a factory that resolves a Mavericks view model holding main state, using the activity's
 * view model context.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.InternalMavericksApi
import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class MainViewModelFactory<VM : MavericksViewModel<NowHereMainState>>(
    private val viewModelClass: KClass<VM>,
    private val activity: ComponentActivity,
    private val keyClass: KClass<*>
) : () -> MavericksViewModel<NowHereMainState> {
    override fun invoke(): MavericksViewModel<NowHereMainState> {
        // The intent extra under mavericks:arg becomes the arguments, or null when there are no
        // extras. The view model is stored under keyClass's name.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            NowHereMainState::class.java,
            ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name
        )
    }
}
