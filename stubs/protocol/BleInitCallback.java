/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves. It models
 * the case "no lock of this vendor in radio range": scans end without a find, connects and commands
 * answer with an error code, so the app takes its server (LTE) path to open and close the lock.
 */
package protocol;

public class BleInitCallback {
}
