/*
 * Builds a BookableBus by fetching a MapController and a d_2 object from the given container by
 * class, then casting both. The private constructor leaves INSTANCE as the one shared factory.
 */
package app.di31;

import c9.g_2;
import c9.j_2;

public final class ServiceFactory implements j_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    @Override
    public final Object create(g_2 container) {
        Object service = container.get(MapController.class);
        Object service2 = container.get(com.google.mlkit.common.sdkinternal.d_2.class);
        return new BookableBus((MapController) service, (com.google.mlkit.common.sdkinternal.d_2) service2);
    }
}
