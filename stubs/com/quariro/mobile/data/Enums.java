// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

public class Enums {
    /** The card fields an image can be masked on. */
    public enum MLMaskingOption {
        MLMO_ADDRESS, MLMO_BIRTHDATE, MLMO_EXPIREDATE, MLMO_GIVENNAME, MLMO_ISSUEDATE, MLMO_KRNAME, MLMO_LICENSENUM, MLMO_MRZ1, MLMO_MRZ2, MLMO_NAME, MLMO_PASSPORTNUM, MLMO_PHOTO, MLMO_RRN, MLMO_SERIALNUM, MLMO_SURNAME
    }
}
