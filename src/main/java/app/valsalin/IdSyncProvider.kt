package app.valsalin

import app.media2.FirebaseIdentifiers
import org.koin.core.scope.Scope

private object IdSyncProvider : ( Scope, GG.a_2 ) -> String? {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): String? {
        // Passes on FirebaseIdentifiers.idSync unchanged, which may be null.
        return FirebaseIdentifiers.idSync
    }
}
