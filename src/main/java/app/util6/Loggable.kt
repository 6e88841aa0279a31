/*
 * Gives implementers an SLF4J logger named after their runtime class.
 */
package app.util6

import org.slf4j.Logger
import org.slf4j.LoggerFactory

interface Loggable {
    val logger: Logger
        get() = LoggerFactory.getLogger(this.javaClass)
}
