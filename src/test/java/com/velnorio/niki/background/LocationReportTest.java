package com.velnorio.niki.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat reports network location fixes through LocationUpdate: the first one, then moves of 5 km or more. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {
    private StubServer server;
    private String userId;
    private LocationManager locationManager;

    @Before
    public void openChat() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn("9000010001");
        ApplicationLoader app = ApplicationLoader.getInstance();
        userId = SharedPreferenceManager.getInstance(app).getString("user_id");
        // Both permissions and the permissionGiven flag are set before the chat is built, so it
        // has them from creation.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferenceManager.getInstance(app).saveData("permissionGiven", true);
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        locationManager = chat.getSystemService(LocationManager.class);
    }

    @Test
    public void firstFixAndA5KmMoveAreReportedAShortMoveIsNot() throws Exception {
        // The first fix is always reported.
        assertEquals("12.9716", fixAndReadReport(12.9716));
        // 0.05° of latitude is about 0.05 × 111.2 ≈ 5.6 km, over the 5 km step.
        assertEquals("13.0216", fixAndReadReport(13.0216)); // 5.6 km north
        // 0.01° is about 1.1 km from the last report, so the stored latitude stays 13.0216.
        assertEquals("13.0216", fixAndReadReport(13.0316)); // 1.1 km further
    }

    @Test
    public void theDistanceCountsFromTheLastReportNotFromTheLastFix() throws Exception {
        assertEquals("12.9716", fixAndReadReport(12.9716));
        // 0.027° is about 3 km, under the step, so the report stays at 12.9716.
        assertEquals("12.9716", fixAndReadReport(12.9986)); // 3 km
        // 0.054° from the report is about 6 km, though only 3 km from the previous fix.
        assertEquals("13.0256", fixAndReadReport(13.0256)); // 3 km more, 6 km from the report
    }

    private String fixAndReadReport(double latitude) throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        // The longitude is kept fixed so that only the latitude sets the distance.
        fix.setLongitude(77.5946);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        TestBackend.settle(1);
        // getString also converts a numeric field, so the check compares the latitude's text form.
        return new JSONObject(server.locationOf(userId)).getString("latitude");
    }
}
