/*
 * Creates a PhoneNumberFormatter bound to the Android context that Koin holds. It can only be
 * built in a scope where androidContext() has been registered.
 */
package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.util.PhoneNumberFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal object ContextHolderFactory : ( Scope, ParametersHolder ) -> PhoneNumberFormatter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PhoneNumberFormatter {
        return PhoneNumberFormatter(
            context = scope.androidContext(),
        )
    }
}
