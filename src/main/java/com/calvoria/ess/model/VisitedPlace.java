/*
 * Pairs an integer id with a name and address in a small mutable holder; it carries no Gson
 * annotations and is not Serializable.
 */
package com.calvoria.ess.model;

public class VisitedPlace {
    int id;
    String name;

    public VisitedPlace(int id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    /**
     * Fields are package-private, so code in this package can change them without going through
     * the setters.
     */
    String address;

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
