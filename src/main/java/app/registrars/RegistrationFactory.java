/*
 * Singleton component factory that builds a RemoteModelManagerRegistration pairing the
 * CustomRemoteModel class with a Provider of zzg; the raw Provider cast matches getProvider's
 * generic result to the constructor's parameter.
 */
package app.registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class RegistrationFactory implements ComponentFactory {
    public static final RegistrationFactory INSTANCE = new RegistrationFactory();

    private RegistrationFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new com.google.mlkit.common.model.RemoteModelManager.RemoteModelManagerRegistration(com.google.mlkit.common.model.CustomRemoteModel.class, (com.google.firebase.inject.Provider) container.getProvider(com.google.mlkit.common.internal.model.zzg.class));
    }
}
