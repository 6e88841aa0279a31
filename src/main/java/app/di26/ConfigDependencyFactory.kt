/*
 * Resolves a BoardingCallFinder from the scope and hands it to a new DeepLinkParser for Koin.
 */
package app.di26

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase7.BoardingCallFinder
import app.usecase7.DeepLinkParser

internal object ConfigDependencyFactory : Function2<Scope, ParametersHolder, DeepLinkParser> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkParser {
        // BoardingCallFinder must be resolvable in this scope, or construction fails.
        return DeepLinkParser(scope.get<BoardingCallFinder>())
    }
}
