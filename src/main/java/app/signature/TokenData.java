/*
 * Wraps one encoded byte array holding a package name and a list of signature fingerprints, and
 * decodes it lazily. create sorts the fingerprints, encodes them, and keeps both the bytes and
 * decoded copies. deserialize keeps only the bytes, and each getter calls parseIfNeeded, which
 * decodes them on first use. equals and hashCode depend on the bytes alone, so tokens built from
 * the same name and fingerprints in any order are equal, because encoding sorts first.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class TokenData {
    @NonNull
    private final byte[] bytes;
    /**
     * Stays null until create supplies it or a parse succeeds; parseIfNeeded treats null as not
     * yet parsed.
     */
    private String packageName;
    private List<byte[]> fingerprints;

    private TokenData(@NonNull byte[] bytes) {
        this.bytes = bytes;
    }

    private TokenData(@NonNull byte[] bytes, @NonNull String packageName, @NonNull List<byte[]> fingerprints) {
        this.bytes = bytes;
        this.packageName = packageName;
        // Each fingerprint array is copied, so later edits to the caller's arrays cannot alter the
        // decoded values.
        this.fingerprints = new ArrayList<>(fingerprints.size());
        for (byte[] fingerprint : fingerprints) {
            this.fingerprints.add(Arrays.copyOf(fingerprint, fingerprint.length));
        }
    }

    /**
     * Orders by signed byte values, then by length, with null first; for example {1,2} vs {1,2,3}
     * gives -1, and {-1} sorts before {0}.
     */
    private static int compareBytes(byte[] a, byte[] b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) {
                // Byte values widen to int, so the difference stays within -255..255 and cannot
                // overflow.
                return a[i] - b[i];
            }
        }
        if (a.length != b.length) {
            return a.length - b.length;
        }
        return 0;
    }

    @NonNull
    static TokenData create(String packageName, List<byte[]> fingerprints) throws IOException {
        return new TokenData(encode(packageName, fingerprints), packageName, fingerprints);
    }

    @NonNull
    private static byte[] encode(@NonNull String packageName, @NonNull List<byte[]> fingerprints) throws IOException {
        // Sorting happens in place on the caller's list, so create's constructor also receives the
        // sorted order.
        Collections.sort(fingerprints, (a, b) -> compareBytes(a, b));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // Layout written: a modified UTF-8 name with a 2-byte length, an int count, then each
        // fingerprint as an int length plus its bytes; name "a" with one 32-byte fingerprint gives
        // 3+4+4+32 = 43 bytes.
        dos.writeUTF(packageName);
        dos.writeInt(fingerprints.size());

        for (byte[] fingerprint : fingerprints) {
            dos.writeInt(fingerprint.length);
            dos.write(fingerprint);
        }

        dos.flush();
        return baos.toByteArray();
    }

    @NonNull
    static TokenData deserialize(@NonNull byte[] bytes) {
        return new TokenData(bytes);
    }

    private void parseIfNeeded() throws IOException {
        if (null != packageName) {
            return;
        }

        // Reads fields in exactly the order encode writes them; truncated input makes readUTF or
        // readInt throw EOFException.
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes));
        String parsedName = dis.readUTF();
        int fingerprintCount = dis.readInt();
        List<byte[]> parsedFingerprints = new ArrayList<>(fingerprintCount);

        for (int i = 0; i < fingerprintCount; i++) {
            int length = dis.readInt();
            byte[] fingerprint = new byte[length];
            // A short read turns into IllegalStateException rather than adding a partial
            // fingerprint; a zero length reads 0 and passes.
            if (dis.read(fingerprint) == length) {
                parsedFingerprints.add(fingerprint);
            } else {
                throw new IllegalStateException("Could not read fingerprint");
            }
        }
        // Fields are assigned only after the whole parse succeeds, packageName last, so a failed
        // parse leaves the token unparsed and the next getter retries.
        fingerprints = parsedFingerprints;
        packageName = parsedName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) // comparing with itself
            return true;
        if (null == obj || getClass() != obj.getClass())
            return false;
        TokenData that = (TokenData) obj;
        return Arrays.equals(bytes, that.bytes);
    }

    @NonNull
    public byte[] getFingerprint(int index) throws IOException {
        parseIfNeeded();
        if (null == fingerprints) {
            throw new IllegalStateException();
        }
        // A copy is returned so callers cannot change the stored fingerprint; an out-of-range
        // index throws IndexOutOfBoundsException.
        return Arrays.copyOf(fingerprints.get(index), fingerprints.get(index).length);
    }

    public int getFingerprintCount() throws IOException {
        parseIfNeeded();
        if (null == fingerprints) {
            throw new IllegalStateException();
        }
        return fingerprints.size();
    }

    @NonNull
    public String getPackageName() throws IOException {
        parseIfNeeded();
        if (null == packageName) {
            throw new IllegalStateException();
        }
        return packageName;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @NonNull
    public byte[] serialize() {
        // Returning a copy keeps the bytes that equals and hashCode rely on unchanged.
        return Arrays.copyOf(bytes, bytes.length);
    }
}
