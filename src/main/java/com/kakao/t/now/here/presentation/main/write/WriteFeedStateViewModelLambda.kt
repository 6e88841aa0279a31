package com.kakao.t.now.here.presentation.main.write

import M5.K_2
import M5.S_2
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

class WriteFeedStateViewModelLambda<VM : K_2<NowHereWriteFeedState>>(
  private val `$viewModelClass`: KClass<VM>,
  private val `$this$fragmentViewModel`: ComponentActivity,
  private val `$viewModelClass2`: KClass<*>,
) : () -> VM {
  public override operator fun invoke(): VM {
    // When the intent has no extras, the "mavericks:arg" argument passed on is null.
    val viewModelContext =
        M5.a_2(`$this$fragmentViewModel`, `$this$fragmentViewModel`.getIntent()
          .getExtras()?.get("mavericks:arg"))
    // The key is the name of the second class, not of VM.
    val key = `$viewModelClass2`.java.getName()
    return S_2.get(`$viewModelClass`.java,
        NowHereWriteFeedState::class.java, viewModelContext, key)
  }
}
