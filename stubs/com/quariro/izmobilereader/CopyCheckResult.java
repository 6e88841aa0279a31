// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.izmobilereader;

/** Outcome of the copy (photocopy / screen) check of a card. */
public enum CopyCheckResult { MICCFAIL, MICCFakeCard, MICCRealCard }
