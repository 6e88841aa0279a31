/*
 * Persists the last chosen payment method as an encrypted, nullable string in key-value storage,
 * reusing the storage, converter factory and encryptor held by TypedStorage.
 */
package app.consignment

import app.crypto2.AesEncryptor
import converter.ConverterFactory
import converter.EncryptedConverter
import converter.ConvertingDelegateProvider
import datastore.KeyValueStorage
import datastore.TypedStorage

class PaymentMethodStorage(
    storage: KeyValueStorage,
    objectConverterFactory: ConverterFactory,
    encryptor: AesEncryptor
) : TypedStorage(storage, objectConverterFactory, encryptor) {

    // Kept encrypted in the underlying storage.
    var lastPaymentMethod: String? by ConvertingDelegateProvider.NullableConvertingDelegateProvider(
        this.storage,
        EncryptedConverter(this.objectConverterFactory.get<String>(StringTypeToken().type), this.encryptor)
    )

    /**
     * Captures the String type so the converter factory can supply a String converter.
     */
    class StringTypeToken : TypedStorage.TypeReference<String>()
}
