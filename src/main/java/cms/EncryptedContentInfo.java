/*
 * Holds an encryption algorithm identifier and encrypted content, built either from raw bytes or
 * by parsing a sequence, and writes both back out as a two-element vector wrapped in n0_2.
 * getInstance returns an existing instance unchanged, parses any other non-null object through
 * v_2.getInstance, and returns null for null. Element positions link parsing and encoding: index 0
 * is the algorithm and index 1 the content, matching the add order in toASN1Primitive.
 */
package cms;

import asn1.Asn1Encodable;
import crypto.AlgorithmIdentifier;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.j0_2;
import org.bouncycastle.asn1.n0_2;
import org.bouncycastle.asn1.q_2;
import org.bouncycastle.asn1.v_2;

public class EncryptedContentInfo
    extends Asn1Encodable
{
    private final AlgorithmIdentifier encryptionAlgorithm;
    private final q_2 encryptedContent;

    public EncryptedContentInfo(
        AlgorithmIdentifier encryptionAlgorithm,
        byte[]                encryptedContent)
    {
        this.encryptionAlgorithm = encryptionAlgorithm;
        // The array is passed through util.ByteArrays.clone and wrapped in j0_2, which is
        // assignable to q_2, so both constructors leave the field the same type.
        this.encryptedContent = new j0_2(util.ByteArrays.clone(encryptedContent));
    }

    public static EncryptedContentInfo getInstance(
            Object obj)
    {
        if (obj instanceof EncryptedContentInfo)
        {
            return (EncryptedContentInfo)obj;
        }
        else if (obj != null)
        {
            return new EncryptedContentInfo(v_2.getInstance(obj));
        }

        return null;
    }
    
    private EncryptedContentInfo(
        v_2 seq)
    {
        // Reads by fixed position, so the input sequence must list the algorithm first and the
        // content second.
        this.encryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        this.encryptedContent = q_2.getInstance(seq.getObjectAt(1));
    }

    public q_2 getEncryptedContent()
    {
        return encryptedContent;
    }

    public AlgorithmIdentifier getEncryptionAlgorithm()
    {
        return encryptionAlgorithm;
    }

    /**
     * Encodes the encryption algorithm and the encrypted content as a
     * two-element sequence.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector    v = new ASN1EncodableVector(2);

        // This add order must mirror the indices read in the private constructor, or a round trip
        // would swap the fields.
        v.add(encryptionAlgorithm);
        v.add(encryptedContent);

        return new n0_2(v);
    }
}
