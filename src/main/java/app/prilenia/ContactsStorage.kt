/*
 * Keeps a nullable list of other contacts in key-value storage, serialized by a converter built
 * for that list type and encrypted with the given AES encryptor.
 */
package app.prilenia

import com.kakao.t.library.contactchooserdialog.model.Contact
import app.crypto2.AesEncryptor
import converter.ConverterFactory
import converter.EncryptedConverter
import converter.ConvertingDelegateProvider.NullableConvertingDelegateProvider
import datastore.KeyValueStorage
import datastore.TypedStorage

class ContactsStorage(
    keyValueStorage: KeyValueStorage,
    converterFactory: ConverterFactory,
    encryptor: AesEncryptor
) : TypedStorage(keyValueStorage, converterFactory, encryptor) {

    /**
     * The subclass carries the full generic type, a list of other contacts, so the converter
     * factory below can be asked for a converter matching it.
     */
    class ContactsTypeToken : TypedStorage.TypeReference<List<Contact.OtherContact>>()

    /**
     * 이 값은 NullableConvertingDelegateProvider 프로퍼티 위임을 통해 처리됩니다.
     * 데이터 직렬화 시 EncryptedConverter를 사용합니다.
     */
    var contacts: List<Contact.OtherContact>? by NullableConvertingDelegateProvider(
        storage,
        EncryptedConverter(
            objectConverterFactory.get(ContactsTypeToken().type),
            this.encryptor,
        ),
    )
}
