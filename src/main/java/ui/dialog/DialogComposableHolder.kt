package ui.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Singleton holder for the dialog's empty composable lambdas, shared as single instances.
@Suppress("UNCHECKED_CAST")
object DialogComposableHolder {
    /**
     * Both lambdas draw nothing; created once here so every use shares the same instance.
     */
    internal val lambda1 =
        composableLambdaInstance(-799033514, false) { _: Composer, _: Int -> } as (Composer, Int) -> Unit
    internal val lambda2 =
        composableLambdaInstance(1577203693, false) { _: Composer, _: Int -> } as (Composer, Int) -> Unit
}
