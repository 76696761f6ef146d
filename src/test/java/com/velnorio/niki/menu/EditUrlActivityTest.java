package com.velnorio.niki.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.EditUrlActivity;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.YoutubeKeyTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The base URL stored under service_endpoint is read for each request; EditUrlActivity shows it
 * and trims what is typed before saving it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUrlActivityTest {

    @Test
    public void savedBaseUrlIsUsedByTheNextRequest() throws Exception {
        StubServer backend = TestBackend.start();
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        String moved = backend.getBaseUrl() + "moved/";
        // Under the moved/ path the key request gets no youtube key, as the assertion below
        // requires.
        prefs.saveData("service_endpoint", moved);
        new YoutubeKeyTask(ApplicationLoader.getInstance()).execute();
        TestBackend.settle(2);
        assertNull(prefs.getString("youtube"));

        EditUrlActivity editUrl = Robolectric.buildActivity(EditUrlActivity.class).setup().get();
        EditText url = editUrl.findViewById(R.id.etEditUrl);
        assertEquals(moved, url.getText().toString());
        // The surrounding spaces must not reach the saved endpoint.
        url.setText(" " + backend.getBaseUrl() + " ");
        editUrl.findViewById(R.id.btnSave).performClick();
        assertEquals(backend.getBaseUrl(), prefs.getString("service_endpoint"));

        // The same task, after the save, now reaches the server and stores a key.
        new YoutubeKeyTask(ApplicationLoader.getInstance()).execute();
        TestBackend.settle(2);
        assertNotNull(prefs.getString("youtube"));
    }
}
