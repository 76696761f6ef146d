package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bill image of an imageOverlay card; and the showVideo card's video. */
@RunWith(RobolectricTestRunner.class)
public class ViewElectricityBillTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void billCardShowsTheBillImage() throws Exception {
        String bill = backend.getBaseUrl() + "img/electricity_bill.png";
        // An imageOverlay card carries the image address in meta.getUrl, which the tap passes on
        // as the "url" extra.
        ChatBaseActivity chat = ChatCards.showing("{\"cardType\":\"message\",\"title\":\"View bill\",\"action\":\"imageOverlay\","
                + "\"postback\":\"view bill\",\"meta\":{\"getUrl\":\"" + bill + "\"}}");
        ChatCards.tap(chat, "View bill");
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(bill, open.getStringExtra("url"));

        ViewElectricityBillActivity screen = Robolectric.buildActivity(ViewElectricityBillActivity.class, open).setup().get();
        TestBackend.settle(2);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivElectricityImage)).getDrawable();
        // Once the image has loaded, the bitmap is set and the progress bar is hidden.
        assertNotNull(image.getBitmap());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        screen.findViewById(R.id.btnSubmit).performClick();
        // The OK button closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnImageThereIsNoOkButton() {
        // No "url" extra at all.
        Intent open = new Intent(ApplicationLoader.getInstance(), ViewElectricityBillActivity.class);
        ViewElectricityBillActivity screen = Robolectric.buildActivity(ViewElectricityBillActivity.class, open).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void videoCardPlaysTheVideoAndReturnsToTheChat() throws Exception {
        // For showVideo, meta.getUrl holds a video id rather than an address and is passed on
        // unchanged.
        ChatBaseActivity chat = ChatCards.showing("{\"cardType\":\"message\",\"title\":\"Play full screen\",\"action\":\"showVideo\","
                + "\"postback\":\"play video\",\"meta\":{\"getUrl\":\"enIntro00001\"}}");
        ChatCards.tap(chat, "Play full screen");
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(IntroVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("enIntro00001", open.getStringExtra("url"));

        IntroVideoActivity video = Robolectric.buildActivity(IntroVideoActivity.class, open).setup().get();
        TestBackend.settle(2);
        // After playback the video screen has finished, returning to the chat.
        assertTrue(video.isFinishing());
    }
}
