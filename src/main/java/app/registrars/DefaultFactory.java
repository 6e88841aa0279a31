package app.registrars;

import c9.j_2;

public final class DefaultFactory implements j_2 {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        return new com.google.mlkit.common.sdkinternal.j_2();
    }
}
