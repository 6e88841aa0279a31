/*
 * Delegate providers for properties declared with `by`, giving each delegated property a new
 * ConvertingStorageProperty over the same storage and converter.
 */
package converter

import datastore.KeyValueStorage
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ConvertingDelegateProvider<R, T>(
    private val storage: KeyValueStorage,
    private val defaultValue: T,
    private val objectConverter: ObjectConverter<T>
) {
    /**
     * thisRef and prop are unused; the property name is read later, on each get and set.
     */
    operator fun provideDelegate(
        thisRef: R,
        prop: KProperty<*>
    ): ReadWriteProperty<R, T> = ConvertingStorageProperty(storage, defaultValue, objectConverter)

    /**
     * Nullable variant with no default, so a missing or unconvertible value reads as null.
     */
    class NullableConvertingDelegateProvider<R, T : Any>(
        private val storage: KeyValueStorage,
        private val objectConverter: ObjectConverter<T>
    ) {
        operator fun provideDelegate(
            thisRef: R,
            prop: KProperty<*>
        ): ReadWriteProperty<R, T?> = ConvertingStorageProperty.NullableConvertingStorageProperty(storage, objectConverter)
    }
}
