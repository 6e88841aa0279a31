/*
 * Stand-in for the lock vendor's BLE SDK (the Tbit smart-lock client), which no registry serves: the
 * protocol settings the hub-lock client is initialised with. It carries nothing; the stand-in client
 * finds no lock in radio range either way.
 */
package device.protocol;

import protocol.BleInitCallback;

public class ProtocolSettings extends BleInitCallback {
}
