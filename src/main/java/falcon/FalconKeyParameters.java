/*
 * Base holder for Falcon keys: it passes the private or public flag to the Bouncy Castle key base
 * class and keeps the parameter set the key belongs to.
 */
package falcon;

public class FalconKeyParameters
    extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
    private final FalconParameters parameters;

    public FalconKeyParameters(boolean isPrivate, FalconParameters parameters)
    {
        super(isPrivate);

        this.parameters = parameters;
    }

    public FalconParameters getParameters()
    {
        return parameters;
    }
}
