package koin

import java.util.Locale

/**
 * Qualifier named after the enum's lowercase name
 */
fun <E : Enum<E>> Enum<E>.getQualifier(): Qualifier = StringQualifier(this.toString().lowercase(Locale.getDefault()))

/**
 * Qualifier DSL functions
 */
fun qualifier(name : String) : StringQualifier = StringQualifier(name)
/**
 * Lowercased toString() under the default locale, so it equals qualifier() of that lowercase
 * string.
 */
fun <E : Enum<E>> qualifier(enum: Enum<E>) : Qualifier = enum.getQualifier()
inline fun <reified T : Any> qualifier() : TypeQualifier = TypeQualifier(T::class)
fun named(name : String) : StringQualifier = StringQualifier(name)
fun <E : Enum<E>> named(enum : Enum<E>) : Qualifier = enum.getQualifier()
inline fun <reified T : Any> named() : TypeQualifier = TypeQualifier(T::class)
/**
 * Same as qualifier<T>() and named<T>(); equal whenever getFullName gives the same name.
 */
inline fun <reified T : Any> _q() : TypeQualifier = TypeQualifier(T::class)

/**
 * create StringQualifier
 */
fun _q(name : String) : StringQualifier = StringQualifier(name)
