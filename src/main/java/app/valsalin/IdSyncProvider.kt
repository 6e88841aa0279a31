package app.valsalin

import org.koin.core.parameter.ParametersHolder

import app.media2.FirebaseIdentifiers
import org.koin.core.scope.Scope

internal object IdSyncProvider : ( Scope, ParametersHolder ) -> String? {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): String? {
        // Passes on FirebaseIdentifiers.getIdSync() unchanged, which may be null.
        return FirebaseIdentifiers.getIdSync()
    }
}
