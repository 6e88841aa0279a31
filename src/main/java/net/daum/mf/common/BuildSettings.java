/*
 * Process-wide singleton holding a build type code, which is distribution until
 * setBuildSettingType is called. getInstance uses double-checked locking on a volatile field, so
 * concurrent first calls share one instance. The is* checks compare the code against the three
 * constants.
 */
package net.daum.mf.common;

public final class BuildSettings {
	public static final int BUILD_SETTINGS_TYPE_DEBUG = 0x0000;
	public static final int BUILD_SETTINGS_TYPE_RELEASE = 0x0064;
	public static final int BUILD_SETTINGS_TYPE_DISTRIBUTION = 0x00c8;

	/**
	 * default is distribution
	 */
	private int buildSettingType = BUILD_SETTINGS_TYPE_DISTRIBUTION;
	private boolean alreadySet = false;	
	
	private volatile static BuildSettings instance;

	public static BuildSettings getInstance() {
		if (instance == null) {
			synchronized (BuildSettings.class) {
				if (instance == null) {
					instance = new BuildSettings();
				}
			}
		}
		return instance;
	}

	private BuildSettings() {
	}

	public int getBuildSettingType() {
		return buildSettingType;
	}
	
	public boolean isDebug() {
		return this.buildSettingType == BUILD_SETTINGS_TYPE_DEBUG;
	}

	public boolean isDev() {
		// True for any code other than distribution, including codes that match no constant.
		return !isDistribution();
	}

	public boolean isDistribution() {
		return this.buildSettingType == BUILD_SETTINGS_TYPE_DISTRIBUTION;
	}

	public boolean isRelease() {
		return this.buildSettingType == BUILD_SETTINGS_TYPE_RELEASE;
	}
	
	public boolean isSet(){
		return alreadySet;
	}

	public void setBuildSettingType(int buildSettingType) {
		this.buildSettingType = buildSettingType;
		// Lets callers tell an explicit setting from the default. The value is not checked against
		// the constants.
		this.alreadySet=true;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("build settings (");
		// A code matching none of the constants leaves the text as "build settings (" with no
		// closing parenthesis.
		if(this.isDebug()){
			builder.append("Debug)");
		} else if(this.isRelease()){
			builder.append("Release)");
		} else if(this.isDistribution()){
			builder.append("Distribution)");
		}
			
		return builder.toString();
	}
}
