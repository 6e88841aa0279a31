package notification4

/**
 * Sent when the cached experiment data file has been replaced; it carries no data, handlers read
 * the new config from the client.
 */
class DatafileUpdatedNotification
