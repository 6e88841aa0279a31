package app.ui.compose2

import C0.Q0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

public object ComposableSingletons {
  /**
   * Built once and shared, so every composition reuses one lambda instance.
   */
  internal var lambda_1: (Q0_2, Composer?, Int) -> Unit =
    composableLambdaInstance(2069166571, false, SnackbarHostLambda) as (Q0_2, Composer?, Int) -> Unit
}
