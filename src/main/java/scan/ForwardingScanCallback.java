/*
 * Base for scan callbacks that wrap another ScanCallback2 and leave all four events abstract, so
 * subclasses decide what reaches it.
 */
package scan;


import android.bluetooth.BluetoothDevice;

public abstract class ForwardingScanCallback implements ScanCallback2 {
    /**
     * Set only by the constructor here, without a null check.
     */
    protected ScanCallback2 delegate;

    public ForwardingScanCallback(ScanCallback2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public abstract void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord);

    @Override
    public abstract void onScanCanceled();

    @Override
    public abstract void onScanStart();

    @Override
    public abstract void onScanStop();
}
