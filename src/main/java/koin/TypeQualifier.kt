/*
 * Qualifier keyed by a class whose value is the class's full name. Equality and hashing use only
 * that name, so two instances built for the same class are equal.
 */
package koin

import org.koin.ext.getFullName
import kotlin.reflect.KClass

class TypeQualifier(val type: KClass<*>) : Qualifier {
    override val value: String = type.getFullName()

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null -> false
            other !is TypeQualifier -> false
            value != other.value -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = "q:'${value}'"
}
