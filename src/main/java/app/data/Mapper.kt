/*
 * Turns a raw push payload string into a typed value, or null when it cannot.
 */
package app.data

interface Mapper<T> {
    operator fun invoke(payload: String): T?
}
