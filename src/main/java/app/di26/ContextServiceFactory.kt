/*
 * Builds a BearingSensor from the Android Context available in the Koin scope.
 */
package app.di26

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase7.BearingSensor

internal object ContextServiceFactory : Function2<Scope, ParametersHolder, BearingSensor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BearingSensor {
        // A Context must be registered in the scope, or Koin throws.
        return BearingSensor(scope.get<Context>())
    }
}
