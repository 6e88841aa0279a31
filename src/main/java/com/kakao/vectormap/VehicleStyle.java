package com.kakao.vectormap;

/**
 * Symbol plus wave settings for one vehicle level. Values are stored as given, with no range or
 * order checks.
 */
public class VehicleStyle {
    private int symbolResourceId;
    private String symbolAssetId;

    private int waveDuration;
    private float waveMinRadius;
    private float waveMaxRadius;
    private int waveColor;
    private float waveStartAlpha;
    private float waveEndAlpha;

    public VehicleStyle() {
        // Defaults: a wave of duration 1000 growing from radius 20 to 80 in opaque white, with
        // alpha fading from 0.7 to 0.
        waveDuration = 1000;

        waveMinRadius = 20;
        waveMaxRadius = 80;
        waveColor = 0xFFFFFFFF;
        waveStartAlpha = 0.7f;
        waveEndAlpha = 0.f;
    }

    /**
     * Null until setSymbol is called, and the resource id is 0 until then.
     */
    public String getSymbolAssetId() {
        return symbolAssetId;
    }

    public int getSymbolResourceId() {
        return symbolResourceId;
    }

    public int getWaveColor() {
        return waveColor;
    }

    public int getWaveDuration() {
        return waveDuration;
    }

    public float getWaveEndAlpha() {
        return waveEndAlpha;
    }

    public float getWaveMaxRadius() {
        return waveMaxRadius;
    }

    public float getWaveMinRadius() {
        return waveMinRadius;
    }

    public float getWaveStartAlpha() {
        return waveStartAlpha;
    }

    public VehicleStyle setSymbol(int resourceId) {
        // Both ids are set together, so the asset id always comes from the current resource id.
        this.symbolAssetId = AssetIdMaker.make(resourceId);
        this.symbolResourceId = resourceId;
        return this;
    }

    /**
     * Set vehicle wave color
     *
     * @param color color
     */
    public void setWaveColor(int color) {
        // The single-field setters return void, so unlike setWaveStyle they cannot be chained.
        this.waveColor = color;
    }

    /**
     * Set vehicle wave duration
     *
     * @param t times
     */
    public void setWaveDuration(int t) {
        this.waveDuration = t;
    }

    /**
     * Set vehicle wave end alpha
     *
     * @param alpha alpha
     */
    public void setWaveEndAlpha(float alpha) {
        this.waveEndAlpha = alpha;
    }

    /**
     * Set vehicle wave max radius
     *
     * @param radius : max radius
     */
    public void setWaveMaxRadius(float radius) {
        this.waveMaxRadius = radius;
    }

    /**
     * Set vehicle wave min radius
     *
     * @param radius : min radius
     */
    public void setWaveMinRadius(float radius) {
        this.waveMinRadius = radius;
    }

    /**
     * Set vehicle wave start alpha
     *
     * @param alpha alpha
     */
    public void setWaveStartAlpha(float alpha) {
        this.waveStartAlpha = alpha;
    }

    /**
     * Set vehicle wave style
     */
    public VehicleStyle setWaveStyle(int duration, float minRadius, float maxRadius, int color, float startAlpha, float endAlpha) {
        // Overwrites all six wave fields at once.
        this.waveDuration = duration;
        this.waveMinRadius = minRadius;
        this.waveMaxRadius = maxRadius;
        this.waveColor = color;
        this.waveStartAlpha = startAlpha;
        this.waveEndAlpha = endAlpha;
        return this;
    }
}
