/*
 * Singleton factory whose create fetches i_2 from the g_2 container and hands it to a new oa.j_2.
 */
package app.registrars;

import c9.j_2;

import com.google.mlkit.common.sdkinternal.i_2;

public final class SessionFactory implements j_2 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    private SessionFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        return new oa.j_2(container.get(i_2.class));
    }
}
