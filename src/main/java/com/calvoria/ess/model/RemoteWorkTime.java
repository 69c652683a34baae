/*
 * Holds a remote-work interval as integer start and end minutes plus a description string, with no
 * JSON mapping.
 */
package com.calvoria.ess.model;

public class RemoteWorkTime {

    /**
     * Both bounds start at -1 rather than 0 until a setter or the three-argument constructor
     * assigns them.
     */
    int fromMinutes = -1;
    int toMinutes = -1;
    /**
     * Starts as an empty string, so the no-arg path never returns null here.
     */
    String description = "";

    public RemoteWorkTime() {}

    public String getDescription() {
        return description;
    }

    public int getFromMinutes() {
        return fromMinutes;
    }

    public int getToMinutes() {
        return toMinutes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFromMinutes(int fromMinutes) {
        this.fromMinutes = fromMinutes;
    }

    public void setToMinutes(int toMinutes) {
        this.toMinutes = toMinutes;
    }

    public RemoteWorkTime(int fromMinutes, int toMinutes, String description) {
        this.fromMinutes = fromMinutes;
        this.toMinutes = toMinutes;
        this.description = description;
    }
}
