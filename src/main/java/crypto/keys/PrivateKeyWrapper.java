/*
 * Wraps private key parameters as a java.security.PrivateKey and keeps the attributes from a
 * PKCS#8 structure when it is built from one. The constructor taking parameters leaves attributes
 * null. Both fields are transient: serialization writes the PKCS#8 encoding produced by
 * getEncoded, and readObject rebuilds both fields through load. Equality and hashing use only the
 * parameters' own encoding.
 */
package crypto.keys;

import interfaces.ParameterizedKey;

import pkcs.PrivateKeyInfo;

import spec.NamedParameterSpec;

import util.ByteArrays;
import util.Strings;

import factory.PrivateKeyFactory;
import factory.PrivateKeyInfoFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Set;

import params.PrivateKeyParams;

public class PrivateKeyWrapper implements PrivateKey, ParameterizedKey
{
    /**
     * Set only by load; null for wrappers built from parameters, and passed as null to the encoder
     * in that case.
     */
    private transient ASN1Set attributes;
    private transient PrivateKeyParams key;

    public PrivateKeyWrapper(PrivateKeyInfo privateKeyInfo)
        throws IOException
    {
        load(privateKeyInfo);
    }

    public PrivateKeyWrapper(PrivateKeyParams key)
    {
        this.key = key;
    }

    private void load(PrivateKeyInfo privateKeyInfo) throws IOException
    {
        attributes = privateKeyInfo.getAttributes();
        // Throws ClassCastException if the factory returns a key object of another kind.
        key = (PrivateKeyParams)PrivateKeyFactory.createKey(privateKeyInfo);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Must read in the same order writeObject wrote: default fields first, then the encoded
        // byte array.
        byte[] enc = (byte[])in.readObject();
        load(PrivateKeyInfo.getInstance(enc));
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
        out.writeObject(this.getEncoded());
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof PrivateKeyWrapper)
        {
            PrivateKeyWrapper other = (PrivateKeyWrapper)o;
            // Compares only the parameters' encodings, so two wrappers holding the same key but
            // different attributes are equal.
            return ByteArrays.areEqual(key.getEncoded(), other.key.getEncoded());
        }

        return false;
    }

    @Override
    public final String getAlgorithm()
    {
        // Upper-cases the parameter set's name; for example, a name "abc" gives "ABC".
        return Strings.toUpperCase(key.getParameters().getName());
    }

    @Override
    public byte[] getEncoded()
    {
        try
        {
            // Rebuilds the PKCS#8 structure from key and attributes on each call; an IOException
            // during encoding is reported as a null return.
            return PrivateKeyInfoFactory.createPrivateKeyInfo(key, attributes).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    public String getFormat()
    {
        return "PKCS#8";
    }

    @Override
    public NamedParameterSpec getParameterSpec()
    {
        return NamedParameterSpec.fromName(key.getParameters().getName());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same encoding that equals compares, keeping the two consistent.
        return ByteArrays.hashCode(key.getEncoded());
    }
}
