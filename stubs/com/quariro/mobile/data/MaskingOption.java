// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

/** One field to mask on a card image, and how many characters of it. */
public class MaskingOption {
    private final Enums.MLMaskingOption option;
    private final int length;

    public MaskingOption(Enums.MLMaskingOption option, int length) {
        this.option = option;
        this.length = length;
    }

    public Enums.MLMaskingOption getMlMaskingOption() { return option; }

    public int getLength() { return length; }
}
