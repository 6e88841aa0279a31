/*
 * Koin definition returning a newly constructed ChatHistory each time; neither the scope nor the
 * parameters feed into it.
 */
package app.di5

import app.cache.ChatHistory

internal object ChatHistoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ChatHistory> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): ChatHistory =
        ChatHistory()
}
