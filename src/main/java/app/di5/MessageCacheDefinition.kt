/*
 * Builds a MessageCache from the Android context registered with Koin; androidContext() throws if
 * the application supplied none at startup.
 */
package app.di5

import app.cache.MessageCache
import org.koin.android.ext.koin.androidContext

internal object MessageCacheDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MessageCache> {
    override fun invoke(
        `$this$factory`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): MessageCache =
        MessageCache(`$this$factory`.androidContext())
}
