/*
 * Persists recent-search history and a few user flags in key-value storage as delegated properties
 * built on TypedStorage. The flags use the inherited bind helpers, while the history list gets its
 * own encrypted converter.
 */
package app.history

import app.crypto2.AesEncryptor
import converter.ConvertingDelegateProvider
import converter.ConverterFactory
import converter.EncryptedConverter
import datastore.KeyValueStorage
import datastore.TypedStorage

class RecentHistoryStore(
    storage: KeyValueStorage,
    objectConverterFactory: ConverterFactory,
    encryptor: AesEncryptor
) : TypedStorage(
    storage, objectConverterFactory, encryptor
) {

    /**
     * The List<String> converter is looked up by the runtime type from StringListTypeToken and
     * wrapped with the encryptor, with an empty list as the default.
     */
    var recentHistoryCache by ConvertingDelegateProvider<RecentHistoryStore, List<String>>(
        storage = this.storage,
        defaultValue = listOf<String>(),
        objectConverter = EncryptedConverter(
            this.objectConverterFactory.get(StringListTypeToken().type),
            this.encryptor
        )
    )

    var hasUserTryWriteFeed by bindWithDefault(false)

    var shouldShowTutorial by bindWithDefault(true)

    var restrictedUser by bindWithoutDefault<String>()

    // Keeps the generic list type available at runtime for the converter lookup.
    internal class StringListTypeToken : TypedStorage.TypeReference<List<String>>()
}
