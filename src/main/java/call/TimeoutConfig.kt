package call

/**
 * Taxi's call timeout settings, bound in the services module; no taxi screen reads a member yet.
 */
class TimeoutConfig
