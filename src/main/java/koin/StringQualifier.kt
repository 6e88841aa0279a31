/*
 * Qualifier keyed by a plain name; data class equality compares that name.
 */
package koin

data class StringQualifier(override val value: String) :
    Qualifier {
    override fun toString(): String = value
}
