/*
 * Stateless singleton component factory: each create call looks up the Cleaner in the container
 * and wraps it in a new CloseGuard.Factory.
 */
package app.registrars;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class BackendFactory implements ComponentFactory {

    public static final BackendFactory INSTANCE = new BackendFactory();



    private BackendFactory() {

    }



    @Override

    public final Object create(ComponentContainer container) {

        return new com.google.mlkit.common.sdkinternal.CloseGuard.Factory(container.get(com.google.mlkit.common.sdkinternal.Cleaner.class));

    }

}
