/*
 * Fields are named after the JSON keys. Distance.value is in metres and text is its display form,
 * for example 111195 and "111.2 km".
 */
package com.peltavik.gps.routefinderlocationtracker.response;

import java.util.List;

/**
 * The parts of a Directions answer that the app reads: its status and each leg's distance.
 */
public class DirectionsResponse {

  public String status;
  public List<Route> routes;

  public static class Route {
    public List<Leg> legs;
  }

  public static class Leg {
    public Distance distance;
  }

  public static class Distance {
    public String text;
    public long value;
  }
}
