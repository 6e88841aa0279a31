/*
 * Singleton factory whose create fetches i_2 from the given g_2 container and passes it to a new
 * qa.b_2.
 */
package app.registrars;

import c9.j_2;

import com.google.mlkit.common.sdkinternal.i_2;

public final class ClientInfoFactory implements j_2 {
    public static final ClientInfoFactory INSTANCE = new ClientInfoFactory();

    private ClientInfoFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        return new qa.b_2(container.get(i_2.class));
    }
}
