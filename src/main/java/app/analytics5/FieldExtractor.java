/*
 * Function that casts its argument to U4 and returns that object's zzb field, shared through a
 * single INSTANCE.
 */
package app.analytics5;

import com.google.android.gms.measurement.internal.U4;

import java.util.function.Function;

public final class FieldExtractor implements Function {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    private FieldExtractor() {
    }

    @Override
    public final Object apply(Object obj ) {
        return ( (U4) obj ).zzb;
    }
}
