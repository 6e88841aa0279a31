/*
 * Builds the home Mavericks view model scoped to an activity through MavericksViewModelProvider,
 * which needs the opt-in to internal Mavericks API declared here.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.home

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass

class HomeViewModelProvider(private val viewModelClass: KClass<out MavericksViewModel<HomeState>>, private val activity: ComponentActivity, private val keyClass: KClass<*>) : Function0<MavericksViewModel<HomeState>> {
    override fun invoke(): MavericksViewModel<HomeState> {
        val extras = activity.getIntent().getExtras()
        // The intent's "mavericks:arg" extra becomes the initial argument, or null without extras;
        // keyClass's name is the lookup key.
        return MavericksViewModelProvider.get(viewModelClass.java, HomeState::class.java, ActivityViewModelContext(activity, if (extras == null) null else extras.get("mavericks:arg")), keyClass.java.name)
    }
}
