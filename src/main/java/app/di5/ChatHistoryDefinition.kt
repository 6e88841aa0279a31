package app.di5

import app.cache.ChatHistory

internal object ChatHistoryDefinition : Function2<JG.a_2, GG.a_2, ChatHistory> {
    /**
     * Needs no dependencies. Every invocation creates a separate, empty-constructed history.
     */
    override fun invoke(
        `$this$single`: JG.a_2,
        it: GG.a_2,
    ): ChatHistory =
        ChatHistory()
}
