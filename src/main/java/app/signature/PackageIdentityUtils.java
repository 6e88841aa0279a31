/*
 * Turns the signing certificates Android reports for an installed package into SHA-256 digests and
 * compares them, position by position, with the digests a TokenData carries. readSignatures picks
 * the PackageManager query the running platform supports, fingerprint hashes each certificate, and
 * getSignatures collects the digests but gives up on the whole list if any step fails.
 * verifySignatures needs the same package name, the same count and the same order, and turns every
 * failure into false rather than an exception.
 */
package app.signature;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a package's signing certificates as SHA-256 fingerprints, and checks them against the
 * fingerprints a token holds.
 */
final class PackageIdentityUtils {
    private static final String TAG = "PackageIdentity";

    private PackageIdentityUtils() {
    }

    /** The fingerprints of the package's signers, or null when the package cannot be read. */
    @Nullable
    static List<byte[]> getSignatures(@NonNull String packageName, @NonNull PackageManager pm) {
        Signature[] signatures = readSignatures(packageName, pm);
        if (signatures == null) return null;
        // The list keeps the platform's order, which matters because verifySignatures compares the
        // digests index by index.
        List<byte[]> fingerprints = new ArrayList<>(signatures.length);
        for (Signature signature : signatures) {
            byte[] fingerprint = fingerprint(signature);
            // One failed digest discards the whole list, so a partial list is never compared as if
            // it were complete.
            if (fingerprint == null) return null;
            fingerprints.add(fingerprint);
        }
        return fingerprints;
    }

    /** Whether the package's signers now are exactly the ones the token was made from. */
    static boolean verifySignatures(@NonNull String packageName, @NonNull PackageManager pm,
            @NonNull TokenData token) {
        try {
            if (!packageName.equals(token.getPackageName())) return false;
            List<byte[]> current = getSignatures(packageName, pm);
            // The count check also keeps token.getFingerprint(i) in range below; a token with two
            // digests fails against a package that now has one signer, even when the first digest
            // matches.
            if (current == null || current.size() != token.getFingerprintCount()) return false;
            for (int i = 0; i < current.size(); i++) {
                if (!Arrays.equals(current.get(i), token.getFingerprint(i))) return false;
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Could not read the token.", e);
            return false;
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    @SuppressWarnings("deprecation")
    @Nullable
    private static Signature[] readSignatures(String packageName, PackageManager pm) {
        try {
            // From Android P, signingInfo is read: with several signers the current APK signers
            // are used, otherwise the signing certificate history, which holds more than one entry
            // after a key rotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo == null) return null;
                return info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            }
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    private static byte[] fingerprint(Signature signature) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
