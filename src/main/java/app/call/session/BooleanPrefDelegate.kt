/*
 * Adapts a PrefsStore key into a Kotlin property delegate for Boolean values: reads fall back to
 * the given default, and writes go straight to the store.
 */
package app.call.session

import app.prefs2.PrefsStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPrefDelegate<T : Any>(
  private val default: T,
  private val store: PrefsStore,
  private val key: String
) : ReadWriteProperty<Any?, T> {

  @Suppress("UNCHECKED_CAST")
  override operator fun getValue(
    thisRef: Any?,
    property: KProperty<*>
  ): T = when (default) {
    is Boolean -> store.getBoolean(key, default) as T
    else -> {
      throw java.lang.IllegalArgumentException("Unsupported type")
    }
  }

  override operator fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T
  ) {
    // Values that are not Boolean are not written.
    when (value) {
      is Boolean -> store.putBoolean(key, value)
    }
  }
}
