package app.initializer;

import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Runs a single initialization step. A custom initializer can be set before it runs;
 * otherwise providers are registered through the service loader.
 */
public abstract class Initializer {
    /**
     * Initializer that does nothing.
     */
    public static final Initializer DO_NOTHING = new NoOpInitializer();

    /**
     * Set once by the first initialize() call and never cleared, so initialization runs at most
     * once per class loader.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicReference<Initializer> initializer = new AtomicReference<>();

    /* package */
    static void initialize() {
        // getAndSet is atomic, so only one concurrent caller gets past this check. The flag is set
        // before onInitialize runs, so a throwing initializer still counts as run.
        if (initialized.getAndSet(true)) throw new IllegalStateException("Already initialized");

        // Installs the service-loader default only when setInitializer has not already stored one;
        // an earlier custom initializer is kept.
        initializer.compareAndSet(null, new ServiceLoaderInitializer());

        Initializer initializer = Initializer.initializer.get();
        initializer.onInitialize();
    }

    /**
     * set the initializer whose onInitialize() is called on initialization.<br>
     * it must be called before initialization has run.
     *
     * @param initializer the initializer
     * @throws IllegalStateException if initialization already ran, or an initializer was already set
     */
    public static void setInitializer(Initializer initializer) {
        if (initialized.get()) throw new IllegalStateException("Already initialized");

        // A call that passes the check above can still lose this race to the default installed
        // during initialization, which is why both cases throw here.
        if (!Initializer.initializer.compareAndSet(null, initializer)) {
            throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
        }
    }

    protected abstract void onInitialize();

    /**
     * default initializer: registers every {@link MovingStatus} provider found by the service loader.
     */
    /* package */
    static class ServiceLoaderInitializer extends Initializer {
        @Override
        protected void onInitialize() {
            //load providers by using service loader
            Iterator<ZoneRulesProvider> it = ServiceLoader.load(ZoneRulesProvider.class, ZoneRulesProvider.class.getClassLoader()).iterator();
            while (it.hasNext()) {
                try {
                    ZoneRulesProvider provider = it.next();
                    ZoneRulesProvider.registerProvider(provider);
                } catch (ServiceConfigurationError e) {
                    // Only provider failures caused by a SecurityException are skipped; any other
                    // configuration error stops the loop and propagates.
                    if (e.getCause() instanceof SecurityException) {
                        //ignore security exception on service loading
                        //skip adding service
                    } else {
                        throw e;
                    }
                }
            }
        }
    }

    /* package */
    static class NoOpInitializer extends Initializer {
        @Override
        protected void onInitialize() {
        }
    }
}
