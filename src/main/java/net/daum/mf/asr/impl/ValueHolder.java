/*
 * Abstract base for animating one value of type T from `from` to `to` over `duration`
 * milliseconds. Subclasses supply calcRange, which runs once in the constructor, and evaluate.
 * getFraction is available to them: it starts the clock on its first call, flags expiry, and
 * passes a clamped time ratio through the interpolator. Setters return this so they can be
 * chained.
 */
package net.daum.mf.asr.impl;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 단일 값 애니메이션 작업 단위
 */
public abstract class ValueHolder<T> {
	T range;
	T from;
	T to;
	long duration;
	boolean expired = false;
	/**
	 * -1 means not started. The clock starts at the first getFraction call, not at construction.
	 */
	long startTime = -1;
	float[] position = { 0f, 1f };
	boolean isFinishing = false;
	boolean reversible = false;
	Interpolator interpolator = new LinearInterpolator();

	public ValueHolder(long duration, T from, T to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
		// Runs during construction, before subclass field initializers have executed, so
		// implementations may rely only on from and to.
		range = calcRange();
	}

	protected abstract T calcRange();

	public abstract T evaluate();

	public boolean canReverse() {
		return reversible;
	}

	protected final long getElapsed() {
		if (startTime < 0)
			return 0;
		else
			return AnimationUtils.currentAnimationTimeMillis() - startTime;
	}

	protected final float getFraction() {
		if (startTime < 0)
			startTime = AnimationUtils.currentAnimationTimeMillis();
		long elapsed = getElapsed();
		// Expiry needs elapsed strictly greater than duration, so at exactly duration the fraction
		// is already 1 while hasExpired is still false.
		if (elapsed > duration)
			expired = true;
		// A zero duration gives 1 at once and avoids dividing by zero. With duration 200, elapsed
		// 50 gives 0.25 before interpolation, and elapsed 300 clamps to 1.
		float frac = duration == 0 ? 1f : interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
		return frac;
	}

	public T getFrom() {
		return from;
	}

	public T getRange() {
		return range;
	}

	protected float getScaledFraction(float frac) {
		// Rescales frac into the window position[0]..position[1]; for example, window 0.2..0.6
		// with frac 0.4 gives 0.5. A zero-width window acts as a step, and results outside 0..1
		// are not clamped.
		if (position[0] == position[1]) {
			if (frac < position[0])
				return 0f;
			else
				return 1f;
		} else
			return (frac - position[0]) / (position[1] - position[0]);
	}

	public T getTo() {
		return to;
	}

	public boolean hasExpired() {
		return expired;
	}

	public boolean isFinishing() {
		return isFinishing;
	}

	public ValueHolder setFinishing() {
		isFinishing = true;
		return this;
	}

	public ValueHolder setInterpolator(Interpolator value) {
		interpolator = value;
		return this;
	}

	public ValueHolder setReversible() {
		reversible = true;
		return this;
	}

	public ValueHolder setScalePosition(float x1, float x2) {
		position[0] = x1;
		position[1] = x2;
		return this;
	}
}
