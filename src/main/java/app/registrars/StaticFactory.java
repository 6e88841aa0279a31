/*
 * Stateless singleton component factory that ignores the container and returns whatever the static
 * Cleaner.create() produces on each call.
 */
package app.registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class StaticFactory implements ComponentFactory {
    public static final StaticFactory INSTANCE = new StaticFactory();

    private StaticFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return com.google.mlkit.common.sdkinternal.Cleaner.create();
    }
}
