package app.registrars;

import c9.j_2;

public final class RegistrationFactory implements j_2 {
    public static final RegistrationFactory INSTANCE = new RegistrationFactory();

    private RegistrationFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        return new pa.e_2.a_2(pa.a_2.class, container.getProvider(oa.j_2.class));
    }
}
