/*
 * Passes a found device to the delegate only the first time its address appears during a scan, and
 * forwards start, stop and cancel unchanged. onScanStart empties the address list before
 * notifying, so each new scan reports every address again.
 */
package scan;


import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniqueDeviceScanCallback extends ForwardingScanCallback {
    private List<String> seenAddresses;

    public UniqueDeviceScanCallback(ScanCallback2 delegate) {
        super(delegate);
        // The synchronized wrapper makes each single list call atomic.
        this.seenAddresses = Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String address = device.getAddress();
        // Lookup is a linear search; for addresses A, B, A the delegate receives A then B.
        if (!seenAddresses.contains(address)) {
            seenAddresses.add(address);
            delegate.onDeviceFounded(device, rssi, scanRecord);
        }
    }

    @Override
    public void onScanCanceled() {
        delegate.onScanCanceled();

    }

    @Override
    public void onScanStart() {
        seenAddresses.clear();
        delegate.onScanStart();
    }

    @Override
    public void onScanStop() {
        delegate.onScanStop();
    }
}
