/*
 * Builds a PreferenceItem for the delegated property in the provided DataStore, keyed by the
 * property's name. The key type comes from the runtime class of the default value, so that default
 * fixes both the stored type and the value used when nothing is stored.
 */
package payment.tpoint

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.DataStoreProvider
import datastore.PreferenceItem
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PreferenceDelegate<T : Any>(
    private val dataStoreProvider: DataStoreProvider,
    private val defaultValue: T
) : ReadOnlyProperty<Any, PreferenceItem<T>> {

    /**
     * The cast cannot be checked because of erasure, but it holds because the key type was chosen
     * from T's own default.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): PreferenceItem<T> {
        // This runs on every read of the property, so each access creates a new PreferenceItem and
        // key.
        val dataStore = dataStoreProvider.dataStore
        // 저장되는 값은 Int 타입
        val valueClass: KClass<*> = defaultValue::class
        // A default of 0 gives Int::class and 0L gives Long::class; any other type, such as a
        // list, throws when the property is first read.
        val preferencesKey = when {
            valueClass == Boolean::class -> booleanPreferencesKey(property.name)
            valueClass == Int::class -> intPreferencesKey(property.name)
            valueClass == Long::class -> longPreferencesKey(property.name)
            valueClass == Float::class -> floatPreferencesKey(property.name)
            valueClass == Double::class -> doublePreferencesKey(property.name)
            valueClass == String::class -> stringPreferencesKey(property.name)
            else -> throw IllegalArgumentException("Unsupported type: $valueClass")
        } as Preferences.Key<T>
        return PreferenceItem(dataStore, preferencesKey, defaultValue)
    }
}
