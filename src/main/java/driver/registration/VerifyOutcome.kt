package driver.registration

/**
 * Lists the four outcomes a driver verification step can end with.
 */
enum class VerifyOutcome { COMPLETE, CANCEL, FAIL, SKIP }
