package app.registrars;

import c9.j_2;

public final class StaticFactory implements j_2 {
    public static final StaticFactory INSTANCE = new StaticFactory();

    private StaticFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        return com.google.mlkit.common.sdkinternal.a_2.create();
    }
}
