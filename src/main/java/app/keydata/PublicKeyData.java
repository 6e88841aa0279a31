/*
 * Holds public key bytes, passing false to AsymmetricKeyData and routing the array through
 * ByteArrays.clone on store and on read.
 */
package app.keydata;

import crypto.AsymmetricKeyData;
import util.ByteArrays;

public class PublicKeyData extends AsymmetricKeyData {

    final byte[] pubData;

    public PublicKeyData(byte[] pubData) {
        super(false); // 공개키
        this.pubData = ByteArrays.clone(pubData);
    }

    public byte[] getPubData() {
        return ByteArrays.clone(pubData);
    }

}
