/*
 * Holds the scan timeout, 20 seconds expressed as 20000 milliseconds.
 */
package device.protocol

import java.util.concurrent.TimeUnit

object ScanConfig {
  val SCAN_TIMEOUT: Long = TimeUnit.SECONDS.toMillis(20)
}
