/*
 * Typed get and put helpers for Bundle entries.
 */
package app.analytics5;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final  class BundleValues {

    public static < T > T getValue( @NonNull Bundle bundle, String key, Class<T> clazz, T default_) {

        Object object = bundle.get( key );
        // An absent key and a stored null both give the default.
        if ( object == null ) {
            return default_;
        }
        // Only the exact class or a subclass passes, so an Integer stored where Long is asked for
        // throws instead of converting.
        if ( !clazz.isAssignableFrom( object.getClass() ) ) {
            throw new IllegalStateException( String.format( "Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, clazz.getCanonicalName(), object.getClass().getCanonicalName() ) );
        }
        return (T) object;
    }

    public static void putValue(@NonNull Bundle bundle, @NonNull Object object) {

        if ( object instanceof Double ) {
            bundle.putDouble( "value", ( (Double ) object ).doubleValue() );
        }
        else if ( object instanceof Long ) {
            bundle.putLong( "value", ( (Long ) object ).longValue() );
        }
        else {
            // Everything except Double and Long is stored as text under the same "value" key; for
            // example, Integer 5 becomes the string "5".
            bundle.putString( "value", object.toString() );
        }
    }
}
