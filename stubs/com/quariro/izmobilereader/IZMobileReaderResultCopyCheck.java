// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

/** The copy check's answer. */
public class IZMobileReaderResultCopyCheck {
    /** 1 when the card is a real one; 0 when not checked or a copy. */
    public int copyCheck;
}
