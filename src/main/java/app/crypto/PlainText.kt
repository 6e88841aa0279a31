/*
 * Wraps a string to mark it as unencrypted text.
 */
package app.crypto

class PlainText(val plainText: String)
