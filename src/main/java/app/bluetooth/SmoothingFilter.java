/*
 * Dead-band filter for values on a 0 to 100 scale: a value passes only when it differs from the
 * last passed one by more than maxDelta, otherwise the last one is returned. With limit 0.98 and
 * 50 last passed, 50.5 returns 50 and 51 returns 51.
 */
package app.bluetooth;

public final class SmoothingFilter {
    public float lastValue = 0.0f;
    public float initial;
    public float maxDelta;
    public final float limit;

    public SmoothingFilter(float limit) {
        this.initial = 0.0f;
        this.maxDelta = limit;
        this.limit = limit;
    }

    public SmoothingFilter(int ignored, float initialValue) {
        this.maxDelta = 0.98f;
        this.limit = 0.98f;
        this.initial = initialValue;
    }

    // Ignores changes smaller than the allowed delta; near the 0/100 edges the delta shrinks to 0.1
    public final float filter(float value) {
        float limit = this.limit;
        // E.g. with limit 0.98, values above 99.02 or below 0.98 use 0.1 as the allowed delta.
        if (value > 100.0f - limit || value < limit) {
            this.maxDelta = 0.1f;
        } else {
            this.maxDelta = limit;
        }
        if (Math.abs(value - this.lastValue) <= this.maxDelta) {
            return this.lastValue;
        }
        this.lastValue = value;
        return value;
    }
}
