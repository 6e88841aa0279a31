package app.registrars;

import c9.j_2;

public final class ProviderFactory implements j_2 {
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    private ProviderFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        return new com.google.mlkit.common.sdkinternal.d_2(container.getProvider(com.google.mlkit.common.sdkinternal.j_2.class));
    }
}
