/*
 * Keeps the last chosen payment method as a nullable String property whose reads and writes go
 * through a delegate over the key-value storage.
 */
package app.cache

import app.crypto2.AesEncryptor
import converter.ConverterFactory
import converter.ConvertingDelegateProvider.NullableConvertingDelegateProvider
import converter.EncryptedConverter
import datastore.KeyValueStorage
import datastore.TypedStorage

class LastPaymentMethodStore(
    storage: KeyValueStorage,
    objectConverterFactory: ConverterFactory,
    encryptor: AesEncryptor
) : TypedStorage(storage, objectConverterFactory, encryptor) {
    /**
     * The converter for PaymentMethodTypeToken's type is wrapped with the encryptor, so each get
     * and set passes through both.
     */
    var lastPaymentMethod: String? by NullableConvertingDelegateProvider(
        this.storage,
        EncryptedConverter(
            this.objectConverterFactory.get(PaymentMethodTypeToken().type),
            this.encryptor
        )
    )
}
