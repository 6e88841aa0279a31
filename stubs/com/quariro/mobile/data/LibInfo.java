// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import com.quariro.mobile.util.CommonUtils;

public class LibInfo {
    public static void printInfo() { CommonUtils.log("i", "ID reader stand-in (no engine)"); }
}
