/*
 * Supplies read-only property delegates that read an Intent extra on every access. The key is the
 * explicit name, or the Kotlin property's own name when that is null. Each factory wraps one
 * private delegate class. The Boolean and Int delegates return a caller default when the key is
 * absent, while the String and Serializable delegates return null.
 */
package app.rx

import android.content.Intent
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
@Deprecated(message = "분석을 어렵게하므로 사용하지 말 것. 직접 getXXXExtra() 호출하세요.")
object IntentExtras {


    /**
     * The receiver type Intent means these delegates can back only properties whose receiver is an
     * Intent, such as extension properties.
     */
    private class StringExtra(private val name: String?) :
        ReadOnlyProperty<Intent, String?> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): String? {
            // An explicit name wins; with null, a property declared as val tripId by
            // IntentExtras.string() reads the extra keyed "tripId".
            val name = name ?: property.name
            return thisRef.getStringExtra(name)
        }
    }

    private class BooleanExtra(private val name: String?, private val defaultValue: Boolean) :
        ReadOnlyProperty<Intent, Boolean> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): Boolean {
            val name = name ?: property.name
            return thisRef.getBooleanExtra(name, defaultValue)
        }
    }

    private class IntExtra(private val name: String?, private val defaultValue: Int) :
        ReadOnlyProperty<Intent, Int> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): Int {
            val name = name ?: property.name
            return thisRef.getIntExtra(name, defaultValue)
        }
    }

    private class SerializableExtra<T : Serializable>(private val name: String?) :
        ReadOnlyProperty<Intent, T?> {
        override fun getValue(thisRef: Intent, property: KProperty<*>): T? {
            val name = name ?: property.name
            val extra = thisRef.getSerializableExtra(name)
            // The safe cast gives null instead of throwing when the extra is missing.
            return extra as? T
        }
    }

    fun string(name: String? = null): ReadOnlyProperty<Intent, String?> = StringExtra(name)

    fun boolean(name: String? = null, defaultValue: Boolean = false): ReadOnlyProperty<Intent, Boolean> =
        BooleanExtra(name, defaultValue)

    fun int(name: String? = null, defaultValue: Int = 0): ReadOnlyProperty<Intent, Int> = IntExtra(name, defaultValue)

    fun <T : Serializable> serializable(name: String? = null): ReadOnlyProperty<Intent, T?> = SerializableExtra<T>(name)
}
