/*
 * Singleton component factory that builds an ExecutorSelector from a Provider of MlKitThreadPool
 * rather than an instance, so resolving the pool is left to the selector.
 */
package app.registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderFactory implements ComponentFactory {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    private ProviderFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new com.google.mlkit.common.sdkinternal.ExecutorSelector(container.getProvider(com.google.mlkit.common.sdkinternal.MlKitThreadPool.class));
    }
}
