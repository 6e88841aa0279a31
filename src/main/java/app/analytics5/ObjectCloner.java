/*
 * Two static helpers: a deep copy made by serializing an object into memory and reading it back,
 * and a lookup across two parallel arrays. The copy returns null both for null input and for any
 * IO or class-loading failure, so callers cannot tell those cases apart.
 */
package app.analytics5;

import com.google.android.gms.common.internal.t;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectCloner {

    public static Object cloneObject( Object obj ) {
        if ( obj == null ) {
            return null;
        }
        // Declared outside the try so the catch can close whichever stream was opened; the rethrow
        // sends IO and class-not-found errors to the outer catch, while unchecked exceptions
        // propagate.
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            Object readObject;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream( byteArrayOutputStream );
                // Every object reachable from obj must be Serializable, otherwise writeObject
                // throws NotSerializableException, an IOException, and the method returns null.
                objectOutputStream.writeObject( obj );
                objectOutputStream.flush();
                objectInputStream = new ObjectInputStream( new ByteArrayInputStream( byteArrayOutputStream.toByteArray() ) );
                readObject = objectInputStream.readObject();
            } catch ( Throwable th ) {
                // close whatever was opened, then let the failure propagate
                if ( objectOutputStream != null ) {
                    objectOutputStream.close();
                }
                if ( objectInputStream != null ) {
                    objectInputStream.close();
                }
                throw th;
            }
            objectOutputStream.close();
            objectInputStream.close();
            return readObject;
        } catch ( IOException | ClassNotFoundException unused ) {
            return null;
        }
    }

    /**
     * Returns the arr2 entry at the first index where arr1 equals val, treating two nulls as
     * equal, and scans only up to the shorter length; for example, val "b" with arr1 {"a","b","c"}
     * and arr2 {"x","y"} gives "y", while "c" gives null.
     */
    public static String findMatchingValue( String val, String[] arr1, String[] arr2 ) {
        t.checkNotNull( arr1 );
        t.checkNotNull( arr2 );

        boolean equals;
        for ( int i = 0, maxLength = Math.min( arr1.length, arr2.length ); i < maxLength; i++ ) {
            if ( val == null && arr1[i] == null ) {
                equals = true;
            }
            else if ( val == null ) {
                equals = false;
            }
            else {
                equals = val.equals( arr1[i] );
            }
            if ( equals ) {
                return arr2[i];
            }
        }
        return null;
    }
}
