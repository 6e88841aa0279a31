/*
 * Declares a single suspending validate call with no input and no result.
 */
package app.rental.repository2

interface Validator {
    suspend fun validate()
}
