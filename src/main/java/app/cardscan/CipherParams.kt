/*
 * Pairs the key and iv used to encrypt and decrypt scanned card numbers.
 */
package app.cardscan

class CipherParams(
    val key: ByteArray,
    val iv: ByteArray
)
