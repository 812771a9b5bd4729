package com.cyrotec.app.location.entity;

/**
 * A city of the user's locations, as the server sends it.
 */
public class City {
    public long id;
    public String name;

    public City() {
    }

    public City(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
