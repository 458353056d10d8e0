/*
 * Holds one world's weather settings, with defaults equal to those readWorldWeather uses for
 * absent config keys, plus the time of the latest rain start. Times are in seconds; canRain()
 * joins the rain switch with a wait of MinimumSunTime seconds counted from markRainStart().
 */
package com.ralvivia.weatherrestrictions;

public class WorldWeather {
    /**
     * Read from MinimumSunTime; it is both the shortest clear spell and the wait after a rain
     * start before rain may begin again.
     */
    int minimumsuntime = 1200;
    int maxraintime = 1200;
    /**
     * Read from MinimumRainTime; rain lengths run from this up to MaxRainTime minus one.
     */
    int minraintime = 60;
    /**
     * Below 1 no clear weather is allowed and the listener keeps storms going.
     */
    int maxsuntime = 21600;
    boolean canRain = true;
    boolean snowCollect = true;
    boolean iceForm = true;
    boolean iceMelt = true;
    boolean snowMelt = true;
    /**
     * Percentage compared with nextInt(100): 0 never thunders, 100 or more always does.
     */
    int thunderstormchance = 20;
    /**
     * Percentage with two decimal places; 0 turns supercharged lightning off.
     */
    double superchargedlightningchance = 0.0;
    /**
     * Passed as the explosion power after a cast to float.
     */
    double superchargedExplosionRadius = 3.0;

    /**
     * Milliseconds since the epoch; 0 means no rain recorded yet, so the first canRain() check
     * passes at once.
     */
    long lastraintime = 0;

    /**
     * Synchronized with markRainStart() so the timestamp is not read while it is being written.
     * Example: a MinimumSunTime of 1200 blocks rain for 1,200,000 ms, or 20 minutes, after the
     * last stamp.
     */
    public synchronized boolean canRain() {
        if (this.canRain) {
            // Rain is allowed only once the minimum sun time (seconds) has passed since the last rain
            if (System.currentTimeMillis() > this.lastraintime + (1000 * this.minimumsuntime))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Records the current time as the latest rain start.
     */
    public synchronized void markRainStart() {
        this.lastraintime = System.currentTimeMillis();
    }

    public synchronized boolean canSnowCollect() {
        return this.snowCollect;
    }

    public int getMinimumsuntime() {
        return minimumsuntime;
    }

    public void setMinimumsuntime(int minimumsuntime) {
        this.minimumsuntime = minimumsuntime;
    }

    public int getMaxsuntime() {
        return maxsuntime;
    }

    public void setMaxsuntime(int maxsuntime) {
        this.maxsuntime = maxsuntime;
    }

    public void setCanRain(boolean canRain) {
        this.canRain = canRain;
    }

    public void setSnowCollect(boolean snowCollect) {
        this.snowCollect = snowCollect;
    }

    public boolean canIceForm() {
        return this.iceForm;
    }

    public void setIceForm(boolean iceForm) {
        this.iceForm = iceForm;
    }

    public boolean canIceMelt() {
        return this.iceMelt;
    }

    public void setIceMelt(boolean iceMelt) {
        this.iceMelt = iceMelt;
    }

    public int getThunderstormchance() {
        return this.thunderstormchance;
    }

    public void setThunderstormchance(int thunderstormchance) {
        this.thunderstormchance = thunderstormchance;
    }

    public int getMaxraintime() {
        return this.maxraintime;
    }

    public void setMaxraintime(int maxraintime) {
        this.maxraintime = maxraintime;
    }

    public int getMinraintime() {
        return this.minraintime;
    }

    public void setMinraintime(int minraintime) {
        this.minraintime = minraintime;
    }

    public boolean canSnowMelt() {
        return this.snowMelt;
    }

    public void setSnowMelt(boolean snowMelt) {
        this.snowMelt = snowMelt;
    }

    public double getSuperchargedLightningChance() {
        return this.superchargedlightningchance;
    }

    public void setSuperchargedLightningChance(double superchargedlightningchance) {
        this.superchargedlightningchance = superchargedlightningchance;
    }

    public double getSuperchargedExplosionRadius() {
        return this.superchargedExplosionRadius;
    }

    public void setSuperchargedExplosionRadius(double superchargedExplosionRadius) {
        this.superchargedExplosionRadius = superchargedExplosionRadius;
    }
}
