/*
 * Supplies, on each call, a Mavericks view model whose state is NowHereMainState for the given
 * activity. It builds an activity-scoped view-model context from the activity and from the
 * "mavericks:arg" intent extra, which is null when the intent has no extras. It then asks
 * MavericksViewModelProvider for an instance of the requested class under a string key.
 */
package com.kakao.t.now.here.presentation.main.write

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import androidx.activity.ComponentActivity
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class MainStateViewModelLambda<VM : MavericksViewModel<NowHereMainState>>(
  private val `$viewModelClass`: KClass<VM>,
  private val `$this$fragmentViewModel`: ComponentActivity,
  private val `$viewModelClass2`: KClass<*>,
) : () -> VM {
  public override operator fun invoke(): VM {
    val viewModelContext =
        com.airbnb.mvrx.ActivityViewModelContext(`$this$fragmentViewModel`, `$this$fragmentViewModel`.getIntent()
          .getExtras()?.get("mavericks:arg"))
    // The key comes from the second class argument and not from the view-model class, so two view
    // models of the same class with different key classes are looked up separately.
    val key = `$viewModelClass2`.java.getName()
    return MavericksViewModelProvider.get(`$viewModelClass`.java,
        NowHereMainState::class.java, viewModelContext, key)
  }
}
