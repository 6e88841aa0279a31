/*
 * Wraps public key parameters as a java.security.PublicKey. It is built either by decoding a
 * SubjectPublicKeyInfo through load or directly from parameters. The only field is transient:
 * serialization writes the X.509 encoding from getEncoded, and readObject decodes it back through
 * load. Equality and hashing use the parameters' own encoding.
 */
package crypto.keys;

import interfaces.ParameterizedKey;

import x509.SubjectPublicKeyInfo;

import spec.NamedParameterSpec;

import util.ByteArrays;
import util.Strings;

import factory.PublicKeyFactory;
import factory.SubjectPublicKeyInfoFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PublicKey;

import params.PublicKeyParams;

public class PublicKeyWrapper implements PublicKey, ParameterizedKey
{
    /**
     * The only key state; it is restored on deserialization from the written encoding.
     */
    private transient PublicKeyParams key;

    public PublicKeyWrapper(SubjectPublicKeyInfo subjectPublicKeyInfo)
        throws IOException
    {
        load(subjectPublicKeyInfo);
    }

    public PublicKeyWrapper(PublicKeyParams key)
    {
        this.key = key;
    }

    private void load(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException
    {
        // Throws ClassCastException if the factory returns a key object of another kind.
        key = (PublicKeyParams)PublicKeyFactory.createKey(subjectPublicKeyInfo);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        // Read after defaultReadObject, mirroring the write order in writeObject.
        byte[] enc = (byte[])in.readObject();

        load(SubjectPublicKeyInfo.getInstance(enc));
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.defaultWriteObject();

        // Writes the encoded key after the default fields; the transient key field itself is not
        // written.
        out.writeObject(this.getEncoded());
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (o instanceof PublicKeyWrapper)
        {
            PublicKeyWrapper other = (PublicKeyWrapper)o;
            // Compares the parameters' encodings, so wrappers built by either constructor are
            // equal when they hold the same key.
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
            // Builds a fresh SubjectPublicKeyInfo from key on each call; an IOException during
            // encoding is reported as a null return.
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(key).getEncoded();
        }
        catch (IOException e)
        {
            return null;
        }
    }

    @Override
    public String getFormat()
    {
        return "X.509";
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
