package com.velnorio.niki.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.UploadAWSService;
import com.velnorio.niki.webservices.VoiceDataSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Recordings pending in the voice map ("voice_files": file name -> session id) are uploaded when the chat opens. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadTest {
    private StubServer server;
    private ApplicationLoader app;
    private SharedPreferenceManager prefs;
    private String userId;
    private File recording;
    private byte[] audio;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn("9000010003");
        app = ApplicationLoader.getInstance();
        prefs = SharedPreferenceManager.getInstance(app);
        userId = prefs.getString("user_id");
        // 1,048,576 + 300,001 = 1,348,577 bytes: past 1 MiB and not a multiple of it, so a cut or
        // padded upload fails the byte check.
        audio = new byte[1048576 + 300001];
        // The fixed seed 7 gives the same bytes on every run, so a failure repeats.
        new Random(7).nextBytes(audio);
        recording = new File(app.getFilesDir(), "rec-1.webm");
        Files.write(recording.toPath(), audio);
        // The map ties rec-1.webm to session s-voice; the server path checked below is user id,
        // then session id, then file name.
        prefs.saveData("voice_files", "{\"rec-1.webm\":\"s-voice\"}");
    }

    @Test
    public void openingTheChatUploadsAPendingRecordingByteForByte() throws Exception {
        Robolectric.buildActivity(ChatBaseActivity.class).setup();
        // The sync service runs first; the upload service must already be in the started-service
        // queue when it finishes.
        runStartedService(VoiceDataSyncService.class);
        runStartedService(UploadAWSService.class);

        assertArrayEquals(audio, Files.readAllBytes(server.getUploadDir().resolve(userId).resolve("s-voice").resolve("rec-1.webm")));
        // After a good upload the local file is deleted and its entry leaves the voice map.
        assertFalse(recording.exists());
        assertTrue(prefs.getVoiceMapData().isEmpty());
    }

    @Test
    public void aRefusedUploadKeepsTheRecordingForALaterTry() throws Exception {
        // The server refuses this upload URL, so the file and its map entry must both stay.
        Intent upload = new Intent(app, UploadAWSService.class)
                .putExtra("imagePath", server.getBaseUrl() + "uploads/not-issued/rec-1.webm")
                .putExtra("fileName", "rec-1.webm");
        Robolectric.buildService(UploadAWSService.class, upload).create().startCommand(0, 1);
        TestBackend.settle(1);

        assertTrue(recording.exists());
        assertEquals("s-voice", prefs.getVoiceMapData().get("rec-1.webm"));
    }

    @Test
    public void theNetworkComingBackStartsTheUploadAndLosingItDoesNot() throws Exception {
        Robolectric.buildActivity(ChatBaseActivity.class).setup();
        // Drains the services the chat started on opening, so the checks below only see what the
        // listener starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the uploads started when the chat opened
        }
        // The same intent, marked as having no connectivity, is sent both times; only the active
        // network differs, and only the second call may start the sync.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new InternetConnectionListener().onReceive(app, change);
        assertNull(shadowOf(app).getNextStartedService());

        TestBackend.start();
        new InternetConnectionListener().onReceive(app, change);
        assertEquals(VoiceDataSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Runs the next started service, which must be of this class, and lets its work finish. */
    private void runStartedService(Class<? extends Service> type) throws Exception {
        Intent started = shadowOf(app).getNextStartedService();
        // Services of other classes started along the way are dropped from the queue.
        while (started != null && !started.getComponent().getClassName().equals(type.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(type, started).create().startCommand(0, 1);
        TestBackend.settle(2);
    }
}
