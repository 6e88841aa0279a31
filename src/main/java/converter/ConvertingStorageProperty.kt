/*
 * Delegated properties that keep a value in KeyValueStorage as a converted String. They reuse
 * NullableStorageProperty for the storage key and for raw access, and convert on every read and
 * write.
 */
package converter

import datastore.KeyValueStorage
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ConvertingStorageProperty<R, T> (
    storage: KeyValueStorage,
    private val defaultValue: T,
    private val converter: ObjectConverter<T>
) : ReadWriteProperty<R, T> {

    /**
     * Stored type is fixed to String, so the storage only ever holds what the converter produced.
     */
    private val storageProperty = StorageProperty.NullableStorageProperty<R, String>(storage)

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // Falls back to defaultValue both when the key is absent and when unmarshall returns null.
        return storageProperty.getValue(thisRef, property)?.let { converter.unmarshall(it) } ?: defaultValue
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        // Always stores a String, even for a null value, so this variant never removes the key.
        storageProperty.setValue(thisRef, property, converter.marshall(value))
    }

    /**
     * Nullable variant with no default.
     */
    class NullableConvertingStorageProperty<R, T : Any>(
        storage: KeyValueStorage,
        private val converter: ObjectConverter<T>
    ) : ReadWriteProperty<R, T?> {

        private val storageProperty = StorageProperty.NullableStorageProperty<R, String>(storage)

        override fun getValue(thisRef: R, property: KProperty<*>): T? {
            return storageProperty.getValue(thisRef, property)?.let { converter.unmarshall(it) }
        }

        override fun setValue(thisRef: R, property: KProperty<*>, value: T?) {
            // A null value passes null through, which removes the key instead of storing a
            // marshalled null.
            storageProperty.setValue(thisRef, property, value?.let { converter.marshall(it) })
        }
    }

}
