/*
 * One image repeated along a line: a distance, a resource id, and an asset id derived from that
 * resource id once.
 */
package com.kakao.vectormap;

public final class PolylinePattern {
	public final int distance;
	public final int resourceId;
	final String assetId;
	
	public PolylinePattern(int distance, int resourceId) {		
		this.distance = distance;
		this.resourceId = resourceId;
		this.assetId = AssetIdMaker.make(resourceId);
	}
	
	public String getAssetId() {
		return assetId;
	}
	
	public int getDistance() {
		return distance;
	}
}
