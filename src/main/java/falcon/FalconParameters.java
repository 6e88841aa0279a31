/*
 * Defines Falcon parameter sets as fixed instances, each pairing a name with log2 of the ring
 * degree and a nonce length; the Falcon key classes each carry one of these.
 */
package falcon;

import org.bouncycastle.crypto.CipherParameters;

public class FalconParameters
    implements CipherParameters
{
    /**
     * logN 9 gives degree 2^9 = 512 and logN 10 gives 2^10 = 1024; both sets use a nonce length of
     * 40.
     */
    public static final FalconParameters falcon_512 = new FalconParameters("falcon-512", 9, 40);
    public static final FalconParameters falcon_1024 = new FalconParameters("falcon-1024", 10, 40);

    private final String name;
    private final int logN;
    private final int nonceLength;

    private FalconParameters(String name, int logN, int nonceLength)
    {
        // Rejects degrees outside 2^1 to 2^10, so logN 0 or 11 throws; since the constructor is
        // private, only this class can create instances.
        if (logN < 1 || logN > 10)
        {
            throw new IllegalArgumentException("Log N degree should be between 1 and 10");
        }
        this.name = name;
        this.logN = logN;
        this.nonceLength = nonceLength;
    }

    public int getLogN()
    {
        return this.logN;
    }
    
    public String getName()
    {
        return this.name;
    }
}
