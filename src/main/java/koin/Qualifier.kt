/*
 * Contract for keys that tell definitions apart by a string value.
 */
package koin

interface Qualifier {
    val value: String
}
