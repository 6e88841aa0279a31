/*
 * Key factory for Falcon keys in the Bouncy Castle JCA style. The no-argument constructor accepts
 * both the 512 and 1024 parameter sets through a shared OID set, while each of the two nested
 * subclasses pins one OID. Decoded key infos are turned into PrivateKeyImpl or PublicKeyImpl. Only
 * those two classes get through the spec and translate methods.
 */
package keys;

import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

public class FalconKeyFactory
    extends BaseKeyFactorySpi {
    /**
     * Filled once in the static block and shared by every instance made with the no-argument
     * constructor.
     */
    private static final Set<ASN1ObjectIdentifier> supportedOids = new HashSet<>();

    static {
        supportedOids.add(BCObjectIdentifiers.falcon_512);
        supportedOids.add(BCObjectIdentifiers.falcon_1024);
    }

    public static class Falcon512KeyFactory
        extends FalconKeyFactory {
        public Falcon512KeyFactory() {
            super(BCObjectIdentifiers.falcon_512);
        }
    }

    public static class Falcon1024KeyFactory
        extends FalconKeyFactory {
        public Falcon1024KeyFactory() {
            super(BCObjectIdentifiers.falcon_1024);
        }
    }

    public FalconKeyFactory() {
        super(supportedOids);
    }

    public FalconKeyFactory(ASN1ObjectIdentifier oid) {
        super(oid);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
        throws InvalidKeySpecException {
        if (key instanceof PrivateKeyImpl) {
            // True when the requested spec is PKCS8EncodedKeySpec or a subclass. A private key
            // asked for an X509EncodedKeySpec falls through to the unknown-specification error
            // below.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof PublicKeyImpl) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        // Reached when the key type is supported but the requested spec does not match it.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
        throws InvalidKeyException {
        if (key instanceof PrivateKeyImpl || key instanceof PublicKeyImpl) {
            // Own key types are returned as the same object.
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo)
        throws IOException {
        return new PrivateKeyImpl(keyInfo);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo)
        throws IOException {
        return new PublicKeyImpl(keyInfo);
    }
}
