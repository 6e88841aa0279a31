/*
 * Singleton component factory that collects every RemoteModelManagerRegistration the container
 * offers through setOf and builds a new RemoteModelManager from that set on each call.
 */
package app.registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class SetFactory implements ComponentFactory {
    public static final SetFactory INSTANCE = new SetFactory();

    private SetFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        final Set setOf = container.setOf(com.google.mlkit.common.model.RemoteModelManager.RemoteModelManagerRegistration.class);
        return new com.google.mlkit.common.model.RemoteModelManager(setOf);
    }
}
