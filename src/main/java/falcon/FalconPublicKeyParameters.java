package falcon;

import util.ByteArrays;

public class FalconPublicKeyParameters
    extends FalconKeyParameters
{

    /**
     * Not final, but only the constructor assigns it. getH returns ByteArrays.clone of it.
     */
    private byte[] h;

    public FalconPublicKeyParameters(FalconParameters parameters, byte[] h)
    {
        super(false, parameters);

        this.h = ByteArrays.clone(h);
    }

    public byte[] getH()
    {
        return ByteArrays.clone(h);
    }
}
