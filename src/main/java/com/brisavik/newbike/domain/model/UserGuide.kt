/*
 * Models a guide link as one of four sealed data-class cases, each carrying its URL; the private
 * constructor allows only nested subclasses.
 */
package com.brisavik.newbike.domain.model

sealed class UserGuide private constructor(
    open val url: String,
) {
    data class Usage(override val url: String) : UserGuide(url)
    data class Insurance(override val url: String) : UserGuide(url)
    data class Faq(override val url: String) : UserGuide(url)
    data class Parking(override val url: String) : UserGuide(url)
}
