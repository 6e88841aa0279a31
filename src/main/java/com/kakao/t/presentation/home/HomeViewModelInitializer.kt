/*
 * Supplies an activity-scoped Mavericks view model over CategoryState. The Mavericks provider
 * looks it up by viewModelClass, keyed by keyClass's name.
 */
package com.kakao.t.presentation.home

import androidx.activity.ComponentActivity
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import kotlin.reflect.KClass
import com.airbnb.mvrx.InternalMavericksApi

@OptIn(InternalMavericksApi::class)
class HomeViewModelInitializer<VM : MavericksViewModel<CategoryState>>(
  private val viewModelClass: KClass<VM>,
  private val activity: ComponentActivity,
  private val keyClass: KClass<VM>
) : Function0<VM> {
  override fun invoke(): VM {
    // The argument comes from the intent extras under mavericks:arg; when there are no extras it
    // is null.
    val viewModelContext = ActivityViewModelContext(activity, activity.intent.extras?.get("mavericks:arg"))
    return MavericksViewModelProvider.get(
      viewModelClass.java,
      CategoryState::class.java,
      viewModelContext,
      keyClass.java.name
    )
  }
}
