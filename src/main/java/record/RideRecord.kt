package record

/**
 * Record of one ride, built fresh on each request (RecordFactory).
 */
class RideRecord
