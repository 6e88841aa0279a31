package keys;

import interfaces.BaseViewModel2;
import interfaces.MovingStatus;

import pkcs.PrivateKeyInfo;

import spec.BookableBus;

import factory.PrivateKeyFactory;

import provider.KeyUtil;

import util.ByteArrays;
import util.Strings;

import falcon.FalconPrivateKeyParameters;
import falcon.FalconPublicKeyParameters;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Set;

public class PrivateKeyImpl
    implements BaseViewModel2 {
    /**
     * All fields are transient and are set only through setKeyParams from the two constructors.
     */
    private transient FalconPrivateKeyParameters privateKeyParams;
    private transient String algorithm;
    private transient byte[] encoded;
    private transient ASN1Set attributes;

    public PrivateKeyImpl(PrivateKeyInfo keyInfo)
        throws IOException {
        initFromPrivateKeyInfo(keyInfo);
    }

    private void initFromPrivateKeyInfo(PrivateKeyInfo keyInfo)
        throws IOException {
        // The cast throws ClassCastException if the factory returns parameters of another key
        // type.
        setKeyParams((FalconPrivateKeyParameters) PrivateKeyFactory.createKey(keyInfo), keyInfo.getAttributes());
    }

    public PrivateKeyImpl(FalconPrivateKeyParameters privateKeyParams) {
        setKeyParams(privateKeyParams, null);
    }


    private void setKeyParams(FalconPrivateKeyParameters privateKeyParams, ASN1Set attributes) {
        this.attributes = attributes;
        this.privateKeyParams = privateKeyParams;
        // The algorithm name is the parameter set's name in upper case, so it follows the key's
        // parameter set.
        algorithm = Strings.toUpperCase(privateKeyParams.getParameters().getName());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PrivateKeyImpl) {
            PrivateKeyImpl other = (PrivateKeyImpl) o;
            // Equality uses the full PKCS#8 encoding, which includes the attributes. The same key
            // with different attributes is therefore unequal, and hashCode agrees.
            return ByteArrays.areEqual(this.getEncoded(), other.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        // The encoding is built once and cached. Callers get a copy, so changing it cannot alter
        // equals or hashCode.
        if (encoded == null) {
            encoded = KeyUtil.getEncodedPrivateKeyInfo(privateKeyParams, attributes);
        }
        return ByteArrays.clone(encoded);
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public BookableBus getParameterSpec() {
        return BookableBus.fromName(privateKeyParams.getParameters().getName());
    }

    @Override
    public MovingStatus getPublicKey() {
        // A new public key object is built on every call from the public part stored in the
        // private key.
        return new PublicKeyImpl(new FalconPublicKeyParameters(privateKeyParams.getParameters(), privateKeyParams.getPublicKey()));
    }

    @Override
    public int hashCode() {
        return ByteArrays.hashCode(this.getEncoded());
    }
}
