/*
 * Lets a caller send Bundles to the service, register a callback listener and start its
 * initialization.
 */
package droidx.service;

import android.os.Bundle;

import net.melvivio.droidx3.manager.DroidXCallbackListenerV2;

public interface ServiceBridge {
    void sendMessage(Bundle bundle);

    void setDXCallbackListener(DroidXCallbackListenerV2 listener);

    void initializeDroidXService();
}
