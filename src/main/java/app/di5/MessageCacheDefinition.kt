package app.di5

import app.cache.MessageCache
import mG.androidContext

internal object MessageCacheDefinition : Function2<JG.a_2, GG.a_2, MessageCache> {
    /**
     * Needs an Android context in the container. Each call wraps it in a new cache.
     */
    override fun invoke(
        `$this$factory`: JG.a_2,
        it: GG.a_2,
    ): MessageCache =
        MessageCache(`$this$factory`.androidContext())
}
