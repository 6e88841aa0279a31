/*
 * Delegate providers that give each property declared with `by` its own StorageProperty, storing
 * values in KeyValueStorage without conversion.
 */
package converter

import datastore.KeyValueStorage
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StorageDelegateProvider<R, T : Any>(
    private val storage: KeyValueStorage,
    private val default: T
) {
    operator fun provideDelegate(
        thisRef: R,
        prop: KProperty<*>
    ): ReadWriteProperty<R, T> = StorageProperty(storage, default)

    /**
     * Nullable variant with no default; assigning null removes the stored key.
     */
    class NullableStorageDelegateProvider<R, T : Any>(
        private val storage: KeyValueStorage
    ) {
        operator fun provideDelegate(
            thisRef: R,
            prop: KProperty<*>
        ): ReadWriteProperty<R, T?> = StorageProperty.NullableStorageProperty(storage)
    }
}
