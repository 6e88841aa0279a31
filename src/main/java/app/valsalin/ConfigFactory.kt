package app.valsalin

import app.deeplink3.PendingDeepLinkHolder
import org.koin.core.scope.Scope

private object ConfigFactory : ( Scope, GG.a_2 ) -> PendingDeepLinkHolder {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): PendingDeepLinkHolder {
        // Every invocation returns a new PendingDeepLinkHolder instance.
        return PendingDeepLinkHolder()
    }
}
