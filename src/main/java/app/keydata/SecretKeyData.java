/*
 * Holds secret key data as a short array, passing true to AsymmetricKeyData and routing it through
 * ByteArrays.clone on store and on read.
 */
package app.keydata;

import crypto.AsymmetricKeyData;
import util.ByteArrays;

public class SecretKeyData extends AsymmetricKeyData {

    final short[] secData;

    public SecretKeyData(short[] secData) {
        super(true); // 비밀키
        this.secData = ByteArrays.clone(secData);
    }

    public short[] getSecData() {
        return ByteArrays.clone(secData);
    }

}
