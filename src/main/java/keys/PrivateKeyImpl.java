/*
 * Falcon private key that keeps its key parameters and optional PKCS#8 attributes. It is built
 * either from a parsed PrivateKeyInfo or directly from parameters. The encoding is computed on
 * first use and cached, and equals and hashCode both compare that encoding.
 */
package keys;

import org.bouncycastle.pqc.jcajce.interfaces.FalconPrivateKey;
import org.bouncycastle.pqc.jcajce.interfaces.FalconPublicKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.pqc.jcajce.spec.FalconParameterSpec;

import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;

import org.bouncycastle.pqc.jcajce.provider.util.KeyUtil;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

import org.bouncycastle.pqc.crypto.falcon.FalconPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.falcon.FalconPublicKeyParameters;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Set;

public class PrivateKeyImpl
    implements FalconPrivateKey {
    private transient FalconPrivateKeyParameters privateKeyParams;
    private transient String algorithm;
    /**
     * Lazy cache for the PKCS#8 encoding; null until getEncoded first runs.
     */
    private transient byte[] encoded;
    private transient ASN1Set attributes;

    public PrivateKeyImpl(PrivateKeyInfo keyInfo)
        throws IOException {
        initFromPrivateKeyInfo(keyInfo);
    }

    private void initFromPrivateKeyInfo(PrivateKeyInfo keyInfo)
        throws IOException {
        // The cast fails if the key info decodes to parameters other than Falcon ones.
        setKeyParams((FalconPrivateKeyParameters) PrivateKeyFactory.createKey(keyInfo), keyInfo.getAttributes());
    }

    public PrivateKeyImpl(FalconPrivateKeyParameters privateKeyParams) {
        // Keys built from bare parameters carry no attributes, so their encoding has none.
        setKeyParams(privateKeyParams, null);
    }


    private void setKeyParams(FalconPrivateKeyParameters privateKeyParams, ASN1Set attributes) {
        this.attributes = attributes;
        this.privateKeyParams = privateKeyParams;
        // The algorithm name is the parameter set's name in upper case, fixed at construction.
        algorithm = Strings.toUpperCase(privateKeyParams.getParameters().getName());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PrivateKeyImpl) {
            PrivateKeyImpl other = (PrivateKeyImpl) o;
            // The encoding is built with the attributes, so keys with equal parameters but
            // different attributes can compare unequal.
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
            encoded = KeyUtil.getEncodedPrivateKeyInfo(privateKeyParams, attributes);
        }
        // Returns a copy so callers cannot change the cached bytes.
        return Arrays.clone(encoded);
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public FalconParameterSpec getParameterSpec() {
        return FalconParameterSpec.fromName(privateKeyParams.getParameters().getName());
    }

    @Override
    public FalconPublicKey getPublicKey() {
        // Builds a new public key on each call from the parameter set and the public part stored
        // in the private parameters.
        return new PublicKeyImpl(new FalconPublicKeyParameters(privateKeyParams.getParameters(), privateKeyParams.getPublicKey()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.getEncoded());
    }
}
