package com.peltavik.gps.routefinderlocationtracker.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltavik.gps.routefinderlocationtracker.response.DirectionsResponse;
import com.sun.net.httpserver.HttpServer;

import directions.DirectionsServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

public class RouteClientTest {

  private static HttpServer server;
  private HttpUrl url;

  @BeforeClass
  public static void startServer() throws Exception {
    // Port 0 asks the OS for any free port; the real port is read back from getAddress.
    server = DirectionsServer.start(0);
    System.setProperty("directions.base_url", "http://localhost:" + server.getAddress().getPort() + "/");
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  private DirectionsResponse request(String origin, String destination) throws Exception {
    final CompletableFuture<DirectionsResponse> result = new CompletableFuture<>();
    // The URL comes from the returned Call at once, before the answer arrives, and the callback
    // only completes the future.
    url = RouteClient.getInstance().requestDistance(origin, destination, new DirectionsCallback<DirectionsResponse>() {
      @Override
      public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
        result.complete(response.body());
      }

      @Override
      public void onFailure(Call<DirectionsResponse> call, Throwable t) {
        result.completeExceptionally(t);
      }
    }).request().url();
    // A failure comes out wrapped in an ExecutionException, and no answer within 10 s gives a
    // TimeoutException.
    return result.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void distanceBetweenCoordinates() throws Exception {
    // One degree of longitude on the equator is 6371008.8 m × π / 180 ≈ 111194.9 m, so value
    // rounds to 111195 and text reads "111.2 km".
    DirectionsResponse response = request("0,0", "0,1");
    assertEquals("/api/directions/json", url.encodedPath());
    assertEquals("YOUR_API_KEY", url.queryParameter("key"));
    assertEquals("metric", url.queryParameter("units"));
    assertEquals("OK", response.status);
    DirectionsResponse.Distance distance = response.routes.get(0).legs.get(0).distance;
    assertEquals("111.2 km", distance.text);
    assertEquals(111195, distance.value);
  }

  @Test
  public void placeNameIsNotFound() throws Exception {
    DirectionsResponse response = request("Lahore", "0,1");
    assertEquals("NOT_FOUND", response.status);
    assertTrue(response.routes.isEmpty());
  }
}
