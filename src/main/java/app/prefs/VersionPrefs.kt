/*
 * Holds the last launched app version code as a typed preference stored through TypedStorage.
 */
package app.prefs

import converter.ConverterFactory
import app.crypto2.AesEncryptor
import datastore.KeyValueStorage
import datastore.TypedStorage

class VersionPrefs(storage: KeyValueStorage, objectConverterFactory: ConverterFactory, encryptor: AesEncryptor) : TypedStorage(
    storage, objectConverterFactory, encryptor
) {

    /**
     * Bound with default -1, a value no real Android version code takes.
     */
    var lastLaunchedVersionCode: Int by bindWithDefault(-1)
}
