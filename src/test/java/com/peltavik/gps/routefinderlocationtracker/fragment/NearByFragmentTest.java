/*
 * Drives NearByFragment inside MainActivity under Robolectric and checks what a tap on a category
 * cell leads to. Each test first builds the conditions. installViewer registers apps that can take
 * the intent, setLocation plants a last-known GPS fix, and granted permissions or the network
 * state choose the branch. tap then sends a DOWN and an UP at a cell centre, so
 * RecyclerItemClickListener reports that position. The outcome is read from started intents,
 * toasts, dialogs or the shared interstitial, whose state decides whether the ad comes before Maps
 * opens.
 */
package com.peltavik.gps.routefinderlocationtracker.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peltavik.gps.routefinderlocationtracker.ApplicationClass;
import com.peltavik.gps.routefinderlocationtracker.MainActivity;
import com.peltavik.gps.routefinderlocationtracker.R;
import com.peltavik.gps.routefinderlocationtracker.adapter.PlaceTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearByFragmentTest {

    /**
     * assertOpened requires the started intent to be pinned to this package, and installViewer
     * registers it so that the intent can resolve.
     */
    private static final String MAPS = "com.google.android.apps.maps";

    /**
     * Robolectric gives each test a fresh application, so installed packages, granted permissions
     * and planted locations do not carry over between tests.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the fragment's
        // views and the grid exist before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.place_type_recycler_view);
    }

    /** Installs a package whose one exported activity views links of that scheme. */
    private void installViewer(String packageName, String scheme) throws Exception {
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packageManager.installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".Viewer");
        // The activity is exported so that an intent from the app under test may start it.
        packageManager.addActivityIfNotPresent(component).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        // Implicit intents only match filters that include CATEGORY_DEFAULT, so without it the
        // viewer would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private void setLocation() {
        // LocationHelper returns the first non-null last-known fix, so this GPS fix is the
        // position the fragment reads. Its 24.86 and 67.01 come back in the geo URI that
        // assertOpened expects.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.86);
        location.setLongitude(67.01);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** A single tap at the centre of the cell at that adapter position. */
    private void tap(int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // Aiming at the centre keeps both events inside the same cell, so findChildViewUnder
        // returns that cell for the DOWN and for the UP.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // A DOWN and an UP at the same time and place form a single tap for the GestureDetector,
        // which fires onSingleTapUp on the UP.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private InterstitialAd interstitial() {
        return ApplicationClass.getInstance().getInterstitialAd();
    }

    private Intent nextStarted() {
        // Each call takes the oldest recorded start and removes it, returning null once none are
        // left.
        return shadowOf(application).getNextStartedActivity();
    }

    private void assertOpened(String type) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MAPS, intent.getPackage());
        // For example, type "atm" must give "geo:24.86,67.01?z=12&q=atm".
        assertEquals("geo:24.86,67.01?z=12&q=" + type, intent.getDataString());
    }

    @Test
    public void startShowsSortedGridAndLoadsBanner() {
        PlaceTypeAdapter adapter = (PlaceTypeAdapter) grid.getAdapter();
        // The loop checks the 26 types for strict ascent, which also rules out duplicates.
        assertEquals(26, adapter.getItemCount());
        for (int i = 1; i < 26; i++) {
            assertTrue(adapter.getItem(i - 1).getType().compareTo(adapter.getItem(i).getType()) < 0);
        }
        // With 3 columns, position 1 is the second cell of the first row.
        assertEquals("atm", ((TextView) grid.getLayoutManager().findViewByPosition(1)).getText().toString());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The AdView stub keeps isLoading true once loadAd is called, so this only shows that the
        // fragment requested a banner.
        assertTrue(((AdView) activity.findViewById(R.id.bannerAdView)).isLoading());
    }

    @Test
    public void tapWithLocationOpensPlaceInMaps() throws Exception {
        installViewer(MAPS, "geo");
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        setLocation();
        // show() on the stub empties the interstitial first, so the test expects the tap to open
        // Maps at once, with no looper idle in between.
        interstitial().show();
        tap(1);
        assertOpened("atm");
    }

    @Test
    public void tapWithoutLocationShowsError() throws Exception {
        installViewer(MAPS, "geo");
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        interstitial().show();
        // No fix is planted here, so the expected result is the error toast and no started
        // activity.
        tap(4);
        assertEquals(activity.getString(R.string.error_cannot_find_location), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void tapWithoutPermissionRequestsIt() throws Exception {
        installViewer(MAPS, "geo");
        setLocation();
        // No permission is granted, so the tap is expected to ask for fine and coarse location
        // with request code 1.
        tap(1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        nextStarted(); // the permission request itself
        // Nothing else may be started, so Maps is not opened while the permission is pending.
        assertNull(nextStarted());
    }

    @Test
    public void tapWithoutMapsOffersInstall() throws Exception {
        // No Maps viewer is installed, so the tap must show a dialog that cannot be cancelled.
        tap(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The store viewer is installed before the click, so the store link in the next step can
        // resolve.
        installViewer("com.android.vending", "https");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers the button click through a Handler message, so the main looper must
        // run before the store intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + MAPS, nextStarted().getDataString());
    }

    @Test
    public void loadedInterstitialShowsThenOpensPlace() throws Exception {
        // No show() happens before the tap, so the interstitial is still loaded from
        // ApplicationClass.onCreate, where the stub fills it at once.
        installViewer(MAPS, "geo");
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        setLocation();
        tap(4);
        // The tap showed the ad, which empties it, and Maps must wait until the ad is closed.
        assertFalse(interstitial().isLoaded());
        assertNull(nextStarted());
        // Running the looper delivers onAdClosed, posted by show(); the fragment is then expected
        // to open position 4, "beautysalon", and request a new ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened("beautysalon");
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void offlineTapOpensPlaceDirectly() throws Exception {
        installViewer(MAPS, "geo");
        setLocation();
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        tap(1);
        assertOpened("atm");
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void binderFillsFieldsAndUnbindsOnce() {
        NearByFragment fragment
                = (NearByFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // This binds again onto the fragment's own view, so the annotated fields must point at the
        // same views the activity shows.
        Unbinder unbinder = ButterKnife.bind(fragment, fragment.getView());
        assertSame(grid, fragment.recyclerView);
        assertSame(activity.findViewById(R.id.bannerAdView), fragment.bannerAdView);
        unbinder.unbind();
        assertNull(fragment.recyclerView);
        assertNull(fragment.bannerAdView);
        // ButterKnife clears an Unbinder once, so a second unbind throws IllegalStateException.
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
