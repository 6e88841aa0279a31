// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data.license;

/** The engine's correction of a licence field region; never produced without the engine. */
public class LicenseRegionCorrectionResult {
}
