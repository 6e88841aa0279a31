/*
 * Property delegates that read and write KeyValueStorage under a key derived from the property
 * name. The plain form falls back to a default, while the nullable form returns null and removes
 * the key on null.
 */
package converter

import datastore.KeyValueStorage
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StorageProperty<R, T : Any>(
    private val storage: KeyValueStorage,
    private val default: T
) : ReadWriteProperty<R, T> {

    /**
     * Example: userName gives key_user_name, and Token gives key__token because the leading
     * capital adds an underscore.
     */
    private fun KProperty<*>.toStorageKey() = "key_${this.name.toSnakeCase()}"

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // The default is returned only when get yields null; it is never written back.
        return storage.get(property.toStorageKey()) ?: default
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        return storage.set(property.toStorageKey(), value)
    }

    class NullableStorageProperty<R, T : Any>(
        private val storage: KeyValueStorage
    ) : ReadWriteProperty<R, T?> {

        private fun KProperty<*>.toStorageKey() = "key_${this.name.toSnakeCase()}"

        override fun getValue(thisRef: R, property: KProperty<*>): T? {
            return storage.get(property.toStorageKey())
        }

        override fun setValue(thisRef: R, property: KProperty<*>, value: T?) {
            // Null removes the entry, so a later read gets null instead of a stored value.
            if (value == null) {
                storage.remove(property.toStorageKey())
            } else {
                storage.set(property.toStorageKey(), value)
            }
        }
    }
}
