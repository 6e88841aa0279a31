/*
 * Binder that keeps only a weak reference to the service, so getService returns null once the
 * service has been collected and holding the binder does not keep the service alive.
 */
package droidx.service;

import android.os.Binder;

import java.lang.ref.WeakReference;

import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;

public final class ServiceBinder extends Binder implements ServiceProvider {
    private final WeakReference<DroidXLibraryService> serviceRef;

    public ServiceBinder(DroidXLibraryService service) {
        this.serviceRef = new WeakReference<>(service);
    }

    @Override // droidx.service.ServiceProvider
    public ServiceBridge getService() {
        return this.serviceRef.get();
    }
}
