/*
 * Gives each implementer an SLF4J logger named after its runtime class, which for a companion
 * object is the Companion class.
 */
package sdk.datafile

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal interface LoggerProvider {

  val logger: Logger
    get() = LoggerFactory.getLogger(this.javaClass)
}
