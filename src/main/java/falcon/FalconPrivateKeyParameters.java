/*
 * Holds a Falcon private key as four byte arrays, copying each array when it comes in and again
 * when a getter hands it out, so callers cannot change the stored key.
 */
package falcon;

import org.bouncycastle.util.Arrays;

public class FalconPrivateKeyParameters
    extends FalconKeyParameters
{
    private final byte[] spolyf;
    private final byte[] g;
    private final byte[] spolyF;
    private final byte[] publicKey;

    public FalconPrivateKeyParameters(FalconParameters parameters, byte[] spolyf, byte[] g, byte[] spolyF, byte[] publicKey)
    {
        super(true, parameters);

        this.spolyf = Arrays.clone(spolyf);
        this.g = Arrays.clone(g);
        this.spolyF = Arrays.clone(spolyF);
        this.publicKey = Arrays.clone(publicKey);
    }

    public byte[] getEncoded()
    {
        // The encoding joins spolyf, g and spolyF in that order, with no length markers and
        // without publicKey, so a reader must know each part's length to split it again.
        return Arrays.concatenate(spolyf,  g, spolyF);
    }

    public byte[] getG()
    {
        return Arrays.clone(g);
    }

    public byte[] getPublicKey()
    {
        return Arrays.clone(publicKey);
    }

    public byte[] getSpolyF()
    {
        return Arrays.clone(spolyF);
    }

    public byte[] getSpolyf()
    {
        return Arrays.clone(spolyf);
    }
}
