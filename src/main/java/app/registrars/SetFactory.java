package app.registrars;

import c9.j_2;

import java.util.Set;

public final class SetFactory implements j_2 {
    public static final SetFactory INSTANCE = new SetFactory();

    private SetFactory() {
    }

    @Override
    public final Object create(c9.g_2 container) {
        final Set setOf = container.setOf(pa.e_2.a_2.class);
        return new pa.e_2(setOf);
    }
}
