/*
 * Builds a factory that resolves a Mavericks view model for community state, scoped to the given
 * activity.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.InternalMavericksApi
import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class CommunityViewModelFactory<VM : MavericksViewModel<NowHereCommunityState>>(
    private val viewModelClass: KClass<VM>,
    private val activity: ComponentActivity,
    private val keyClass: KClass<*>
) : () -> MavericksViewModel<NowHereCommunityState> {
    override fun invoke(): MavericksViewModel<NowHereCommunityState> {
        // Each call goes to the provider. The intent extra under mavericks:arg becomes the
        // arguments, or null when there are no extras. The view model is stored under keyClass's
        // name.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            NowHereCommunityState::class.java,
            ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg")),
            keyClass.java.name
        )
    }
}
