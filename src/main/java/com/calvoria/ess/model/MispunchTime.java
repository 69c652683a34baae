package com.calvoria.ess.model;

/**
 * Holds a minute count only; no hours are stored.
 */
public class MispunchTime {
    int minutes;

    public MispunchTime() {}

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    // only the first argument is stored; the second is ignored
    public MispunchTime(int minutes, int hours) {
        this.minutes = minutes;
    }
}
