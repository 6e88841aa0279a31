package falcon;

import util.ByteArrays;

public class FalconPrivateKeyParameters
    extends FalconKeyParameters
{
    private final byte[] spolyf;
    private final byte[] g;
    private final byte[] spolyF;
    private final byte[] publicKey;

    /**
     * Each array passes through ByteArrays.clone on the way in, and each getter returns
     * ByteArrays.clone of its field.
     */
    public FalconPrivateKeyParameters(FalconParameters parameters, byte[] spolyf, byte[] g, byte[] spolyF, byte[] publicKey)
    {
        super(true, parameters);

        this.spolyf = ByteArrays.clone(spolyf);
        this.g = ByteArrays.clone(g);
        this.spolyF = ByteArrays.clone(spolyF);
        this.publicKey = ByteArrays.clone(publicKey);
    }

    /**
     * The encoding is spolyf, then g, then spolyF, with no length prefixes and without publicKey.
     * A decoder must know each part's length and must get the public key separately.
     */
    public byte[] getEncoded()
    {
        return ByteArrays.concatenate(spolyf,  g, spolyF);
    }

    public byte[] getG()
    {
        return ByteArrays.clone(g);
    }

    public byte[] getPublicKey()
    {
        return ByteArrays.clone(publicKey);
    }

    public byte[] getSpolyF()
    {
        return ByteArrays.clone(spolyF);
    }

    public byte[] getSpolyf()
    {
        return ByteArrays.clone(spolyf);
    }
}
