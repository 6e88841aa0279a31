package app.valsalin

import org.koin.core.scope.Scope

private object UserAgentProvider : ( Scope, GG.a_2 ) -> String {
    override fun invoke(scope: Scope, parametersHolder: GG.a_2): String {
        // Constant value that ignores the scope; the leading slash is part of it.
        return "/SampleRideClient v6.24.1"
    }
}
