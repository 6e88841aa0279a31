/*
 * Keeps payment settings in two stores. The last payment method is written encrypted to the
 * key-value storage from TypedStorage, while the guide showing count is kept in the preferences
 * DataStore through PreferenceDelegate.
 */
package payment.tpoint

import app.crypto2.AesEncryptor
import converter.ConverterFactory
import converter.ConvertingDelegateProvider
import converter.EncryptedConverter
import datastore.KeyValueStorage
import datastore.PreferenceItem
import datastore.PrefsDataStore
import datastore.TypedStorage

class PaymentPreferences(
    storage: KeyValueStorage,
    dataStore: PrefsDataStore,
    objectConverterFactory: ConverterFactory,
    encryptor: AesEncryptor,
) : TypedStorage(storage, objectConverterFactory, encryptor) {

    // 암호화되어 저장되는 값
    var lastPaymentMethod: String? by ConvertingDelegateProvider.NullableConvertingDelegateProvider(
        this.storage,
        EncryptedConverter(this.objectConverterFactory.get(StringTypeToken().type), this.encryptor),
    )

    /**
     * The key is the property name, and the default 0 is an Int, so an int preference key is used.
     */
    val scrollableGuideShowingCount: PreferenceItem<Int> by PreferenceDelegate(dataStore, 0)

    /**
     * Delegates to the inherited clear(); TypedStorage decides what is removed.
     */
    fun clearLastPaymentMethod() = clear()

    suspend fun clearPaymentSetupConfig() = scrollableGuideShowingCount.clear()

    class StringTypeToken : TypedStorage.TypeReference<String>()
}
