/*
 * Collects the drawing rules for one named class of POIs: ordering relative to an internal
 * strategy, clickability, competition, and separate icon and text settings. The constructor fills
 * in defaults: no ordering, not clickable, competition None without the flag, and the default icon
 * and text strategies. create is the only public way to get an instance. Every setter returns the
 * same object for chaining. The icon and text setters write into the nested strategy objects held
 * at that moment, so they change whatever object setPoiIconStrategy or setPoiTextStrategy last
 * stored.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.InternalPoiStrategy;
import com.kakao.vectormap.internal.StackTrace;

public final class PoiStrategy {
	public final String name;
	public String above;

	public String below;

	public boolean clickable;
	public PoiCompetition poiCompetition;
	public PoiIconStrategy poiIconStrategy;

	public PoiTextStrategy poiTextStrategy;

	PoiStrategy(String name) {
		this.name = name;
		this.below = null;
		this.above = null;
		this.clickable = false;
		this.poiCompetition = PoiCompetition.create(PoiCompetition.Type.None, false);
		this.poiIconStrategy = PoiIconStrategy.create();
		this.poiTextStrategy = PoiTextStrategy.create();
	}

	public static PoiStrategy create(String name) {
		return new PoiStrategy(name);
	}

	/**
	 * Passes the strategy's value through the string overload, so the same check applies; a null
	 * strategy throws NullPointerException.
	 */
	@Deprecated
	public PoiStrategy setAbove(InternalPoiStrategy strategy) {
		setAbove(strategy.getValue());
		return this;
	}

	/**
	 * The string must name a known internal strategy; otherwise an error is logged and both above
	 * and below stay unchanged. A valid value clears below, so these setters never leave both set.
	 */
	@Deprecated
	public PoiStrategy setAbove(String strategy) {
		if (InternalPoiStrategy.getType(strategy) == null) {
			Log.e("K3fAApi", StackTrace.getLog("Invalid InternalPoiStrategy"));
		}
		else {
			this.above = strategy;
			this.below = null;
		}
		return this;
	}

	@Deprecated
	public PoiStrategy setBelow(InternalPoiStrategy strategy) {
		setBelow(strategy.getValue());
		return this;
	}

	/**
	 * Mirror of setAbove: on success it sets below and clears above.
	 */
	@Deprecated
	public PoiStrategy setBelow(String strategy) {
		if (InternalPoiStrategy.getType(strategy) == null) {
			Log.e("K3fAApi", StackTrace.getLog("Invalid InternalPoiStrategy"));
		}
		else {
			this.below = strategy;
			this.above = null;
		}
		return this;
	}

	public PoiStrategy setClickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public PoiStrategy setIconAnimation(PoiAnimation animation) {
		this.poiIconStrategy.poiAnimation = animation;
		return this;
	}

	public PoiStrategy setIconShowMaxLevel(int zoomlevel) {
		this.poiIconStrategy.showMaxLevel = zoomlevel;
		return this;
	}

	public PoiStrategy setIconShowMinLevel(int zoomlevel) {
		this.poiIconStrategy.showMinLevel = zoomlevel;
		return this;
	}

	public PoiStrategy setPoiCompetition(PoiCompetition poiCompetition) {
		this.poiCompetition = poiCompetition;
		return this;
	}

	/**
	 * Changes the type inside the current competition object in place; after
	 * setPoiCompetition(null) this throws NullPointerException.
	 */
	public PoiStrategy setPoiCompetitionType(PoiCompetition.Type type) {
		this.poiCompetition.type = type;
		return this;
	}

	public PoiStrategy setPoiIconStrategy(PoiIconStrategy value) {
		this.poiIconStrategy = value;
		return this;
	}

	public PoiStrategy setPoiTextStrategy(PoiTextStrategy poiTextStrategy) {
		this.poiTextStrategy = poiTextStrategy;
		return this;
	}

	public PoiStrategy setTextAnimation(PoiAnimation animation) {
		this.poiTextStrategy.poiAnimation = animation;
		return this;
	}

	public PoiStrategy setTextShowMaxLevel(int zoomlevel) {
		this.poiTextStrategy.showMaxLevel = zoomlevel;
		return this;
	}

	public PoiStrategy setTextShowMinLevel(int zoomlevel) {
		this.poiTextStrategy.showMinLevel = zoomlevel;
		return this;
	}
}
