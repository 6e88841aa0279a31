/*
 * Abstract base that pairs an on/off flag with an AdEventHandler each subclass supplies.
 */
package com.kakao.adfit.nativead;

import com.kakao.adfit.ad.AdEventHandler;

public abstract class AdController {

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public abstract AdEventHandler getAdItem();

    /**
     * Starts false by Java default, and the final accessors stop subclasses from overriding how it
     * is read or set.
     */
    private boolean enabled;

}
