/*
 * Supplies a string on each call, and EncryptorCache puts it first in its salt key.
 */
package app.crypto2

interface UserIdProvider : () -> String
