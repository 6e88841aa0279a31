package com.kakao.parking.extension

import extra.ExtraKey
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The key of one intent/argument extra of type [T]: its name is the name of the property that
 * declares it (see [extraType]).
 */
class ExtraType<T>(override val name: String) : ExtraKey

/**
 * Declares an extra key named after the property: `private val extraUrl: ExtraType<String> by extraType()`.
 */
fun <T> extraType(): ReadOnlyProperty<Any?, ExtraType<T>> = object : ReadOnlyProperty<Any?, ExtraType<T>> {
    private var key: ExtraType<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ExtraType<T> =
        key ?: ExtraType<T>(property.name).also { key = it }
}

/**
 * A property read from an extra on each access by the given reader (which gets the owner and the
 * property, and throws when the extra is missing or of another type).
 */
class ExtraProperty<T>(private val reader: (Any, KProperty<*>) -> T) : ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T = reader(thisRef, property)
}
