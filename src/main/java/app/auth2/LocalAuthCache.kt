/*
 * Holds the login flag that the session reads and writes.
 */
package app.auth2

interface LocalAuthCache {
    var isLoggedIn: Boolean
}
