/*
 * Holds one immutable ride-data sample. Every field is final, is set once by the constructor and
 * is read only through getters.
 */
package com.oblebex.rider.model;

import org.jetbrains.annotations.Nullable;

public final class FitItem {
    private final float distance;
    private final long time;
    private final float speed;
    private final int power;
    private final int cdc;
    /**
     * The four Integer fields are boxed so they can be null. Distance, time, speed, power and cdc
     * always hold primitive values. Callers must null-check these four before unboxing.
     */
    @Nullable
    private final Integer heartRate;
    @Nullable
    private final Integer leftRightBalance;
    @Nullable
    private final Integer leftSmooth;
    @Nullable
    private final Integer rightSmooth;

    /**
     * Arguments are stored exactly as given, with no range checks. Negative or zero values pass
     * through unchanged.
     */
    public FitItem(float distance, long time, float speed, int power, int cdc, @Nullable Integer heartRate, @Nullable Integer leftRightBalance, @Nullable Integer leftSmooth, @Nullable Integer rightSmooth) {
        this.distance = distance;
        this.time = time;
        this.speed = speed;
        this.power = power;
        this.cdc = cdc;
        this.heartRate = heartRate;
        this.leftRightBalance = leftRightBalance;
        this.leftSmooth = leftSmooth;
        this.rightSmooth = rightSmooth;
    }

    public final int getCdc() {
        return this.cdc;
    }

    public final float getDistance() {
        return this.distance;
    }

    public final @Nullable Integer getHeartRate() {
        return this.heartRate;
    }

    public final @Nullable Integer getLeftRightBalance() {
        return this.leftRightBalance;
    }

    public final @Nullable Integer getLeftSmooth() {
        return this.leftSmooth;
    }

    public final int getPower() {
        return this.power;
    }

    public final @Nullable Integer getRightSmooth() {
        return this.rightSmooth;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final long getTime() {
        return this.time;
    }


}
