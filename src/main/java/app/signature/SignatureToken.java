package app.signature;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the signatures of an application so that {@link #matches(String, PackageManager)} can be invoked to check if a package matches them.
 * The token is serialized by the {@link #serialize()} method.
 */
public final class SignatureToken {
    @NonNull
    private final TokenData data;

    private SignatureToken(@NonNull TokenData data) {
        this.data = data;
    }

    /**
     * Creates a token from an application installed in this device.
     * @param packageName The package name of the application.
     * @param pm The package manager used to obtain the signatures of the application.
     * @return The application's token; or null if failed to obtain the signatures or if it failed to create the token.
     */
    public static SignatureToken create(@NonNull String packageName, @NonNull PackageManager pm) {
        // A null list means the signatures could not be obtained, so no token is made.
        List<byte[]> signatures = PackageIdentityUtils.getSignatures(packageName, pm);
        if (null == signatures) {
            return null;
        } else {
            try {
                // Encoding sorts this list in place, so the list from getSignatures is reordered.
                // The same signature set then gives equal bytes in any order.
                return new SignatureToken(TokenData.create(packageName, signatures));
            } catch (IOException e) {
                Log.e("Token", "Exception when creating token.", e);
                return null;
            }
        }
    }

    /**
     * Creates a token from a serialized token.
     * @param serialized Serialized form of the token (obtainable by {@link #serialize()}).
     * @return The deserialized token.
     */
    @NonNull
    public static SignatureToken deserialize(@NonNull byte[] serialized) {
        // The bytes are kept as given, not copied or parsed. Changing the array afterwards changes
        // the token, and malformed data only fails when it is first read.
        return new SignatureToken(TokenData.deserialize(serialized));
    }

    /**
     * Checks if the given package matches the signatures of the token.
     * @param packageName The package to match against.
     * @param pm The package manager used to obtain the signatures of the application.
     * @return True if the package matches the token; otherwise, false.
     */
    public boolean matches(@NonNull String packageName, @NonNull PackageManager pm) {
        return PackageIdentityUtils.verifySignatures(packageName, pm, data);
    }

    /**
     * Serializes the token into a byte array.
     * @return The serialized token.
     */
    @NonNull
    public byte[] serialize() {
        // The result is a copy, so callers may change it without affecting the token.
        return data.serialize();
    }
}
