/*
 * Groups the Koin name qualifiers for the local cache and payment DataStore bindings.
 */
package app.di3

import org.koin.core.qualifier.named

object DataStoreQualifiers {
    val localCache = named("datastore_local_cache")
    val payment = named("datastore_payment")
}
