package app.registrars;

import c9.j_2;

public final class BackendFactory implements j_2 {

    public static final BackendFactory INSTANCE = new BackendFactory();



    private BackendFactory() {

    }



    @Override

    public final Object create(c9.g_2 container) {

        return new com.google.mlkit.common.sdkinternal.b_2.a_2(container.get(com.google.mlkit.common.sdkinternal.a_2.class));

    }

}
