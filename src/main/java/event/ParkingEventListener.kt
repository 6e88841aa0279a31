package event

/**
 * Marks a screen of the older parking plugin that follows the plugin's pick events (loading,
 * errors, on-site apply) through its base activity.
 */
interface ParkingEventListener
