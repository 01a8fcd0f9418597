/*
 * An immutable name-and-type pair ordered by type alone, using String's case-sensitive comparison;
 * name is never read in this class.
 */
package com.peltavik.gps.routefinderlocationtracker.model;

/**
 * A place category. The type is the map search text, and the list is sorted by it.
 */
public class PlaceType implements Comparable<PlaceType> {

    private final String name;
    private final String type;

    public PlaceType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int compareTo(PlaceType other) {
        // A null type on either side throws NullPointerException.
        return type.compareTo(other.type);
    }
}
