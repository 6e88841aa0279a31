/*
 * Stateless singleton component factory that builds a fresh MlKitThreadPool on every create call,
 * without reading anything from the container.
 */
package app.registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class DefaultFactory implements ComponentFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new com.google.mlkit.common.sdkinternal.MlKitThreadPool();
    }
}
