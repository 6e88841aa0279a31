package scene

/**
 * Marks a parking screen that may ask for the payment PIN (the older plugin's fragments).
 */
interface PinScene
