package net.daum.mf;

import net.daum.mf.gen.MobileLibraryAndroidMeta;

/**
 * Singleton giving access to the mobile library.
 */
public final class MobileLibrary {

	private volatile static MobileLibrary instance;

	private MobileLibrary() {
	}

	/**
	 * Returns singleton instance of MobileLibrary.
	 *
	 * @return An instance of MobileLibrary
	 */
	public static MobileLibrary getInstance() {
		if (instance == null) {
			synchronized (MobileLibrary.class) {
				if (instance == null) {
					instance = new MobileLibrary();
				}
			}
		}
		return instance;
	}

	/**
	 * Initialize library.
	 */
	public void initializeLibrary() {
	}

	/**
	 * Release library.
	 */
	public void finalizeLibrary() {
	}

	/**
	 * Get the library version.
	 *
	 * @return The library version
	 */
	public String getVersion() {
		return MobileLibraryAndroidMeta.getVersion();
	}
}
