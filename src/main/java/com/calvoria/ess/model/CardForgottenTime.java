/*
 * Plain mutable pair of int minute values, with no Gson annotations and no Serializable marker.
 */
package com.calvoria.ess.model;

public class CardForgottenTime {

    /**
     * Both fields start at -1 under the no-arg constructor and keep that value until a setter
     * runs. They are package-private, so code in the same package can also write them directly.
     */
    int fromMinutes = -1;
    int toMinutes = -1;

    public CardForgottenTime() {
    }

    public int getFromMinutes() {
        return fromMinutes;
    }

    public int getToMinutes() {
        return toMinutes;
    }

    public void setFromMinutes(int fromMinutes) {
        this.fromMinutes = fromMinutes;
    }

    public void setToMinutes(int toMinutes) {
        this.toMinutes = toMinutes;
    }

    public CardForgottenTime(int fromMinutes, int toMinutes) {
        this.fromMinutes = fromMinutes;
        this.toMinutes = toMinutes;
    }
}
