package app.valsalin

import app.util.PhoneNumberFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

private object ContextHolderFactory : ( Scope, GG.a_2 ) -> PhoneNumberFormatter {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): PhoneNumberFormatter {
        // Needs a context registered with Koin; androidContext() throws without one.
        return PhoneNumberFormatter(
            context = scope.androidContext(),
        )
    }
}
