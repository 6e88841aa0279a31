/*
 * Holds a Falcon public key as the byte array h, copied once when it is stored and again on every
 * read.
 */
package falcon;

import org.bouncycastle.util.Arrays;

public class FalconPublicKeyParameters
    extends FalconKeyParameters
{

    private byte[] h;

    public FalconPublicKeyParameters(FalconParameters parameters, byte[] h)
    {
        super(false, parameters);

        this.h = Arrays.clone(h);
    }

    public byte[] getH()
    {
        return Arrays.clone(h);
    }
}
