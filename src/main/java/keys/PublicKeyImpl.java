/*
 * Falcon public key holding its key parameters, built from a parsed SubjectPublicKeyInfo or
 * directly from parameters. The X.509 encoding is computed once and cached. Equals and hashCode
 * both use it, so equal keys hash alike.
 */
package keys;

import org.bouncycastle.pqc.jcajce.interfaces.FalconPublicKey;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

import org.bouncycastle.pqc.crypto.falcon.FalconPublicKeyParameters;

import org.bouncycastle.pqc.jcajce.spec.FalconParameterSpec;

import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;

import org.bouncycastle.pqc.jcajce.provider.util.KeyUtil;

import java.io.IOException;

public class PublicKeyImpl
    implements FalconPublicKey {
    private transient FalconPublicKeyParameters publicKeyParams;
    private transient String algorithm;
    /**
     * Null until the first getEncoded call fills it.
     */
    private transient byte[] encoded;

    public PublicKeyImpl(SubjectPublicKeyInfo keyInfo)
        throws IOException {
        initFromPublicKeyInfo(keyInfo);
    }

    public PublicKeyImpl(FalconPublicKeyParameters keyParams) {
        setKeyParams(keyParams);
    }

    private void initFromPublicKeyInfo(SubjectPublicKeyInfo keyInfo)
        throws IOException {
        // The cast fails if the key info decodes to non-Falcon parameters.
        setKeyParams((FalconPublicKeyParameters) PublicKeyFactory.createKey(keyInfo));
    }

    private void setKeyParams(FalconPublicKeyParameters publicKeyParams) {
        this.publicKeyParams = publicKeyParams;

        algorithm = Strings.toUpperCase(publicKeyParams.getParameters().getName());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PublicKeyImpl) {
            PublicKeyImpl other = (PublicKeyImpl) o;
            // Keys are equal only when their X.509 encodings match byte for byte; objects of other
            // classes never compare equal.
            return Arrays.areEqual(this.getEncoded(), other.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        if (encoded == null) {
            encoded = KeyUtil.getEncodedSubjectPublicKeyInfo(publicKeyParams);
        }
        // A fresh copy each time keeps the cached bytes from being changed by callers.
        return Arrays.clone(encoded);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public FalconParameterSpec getParameterSpec() {
        // Looked up by name on each call rather than stored.
        return FalconParameterSpec.fromName(publicKeyParams.getParameters().getName());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.getEncoded());
    }
}
