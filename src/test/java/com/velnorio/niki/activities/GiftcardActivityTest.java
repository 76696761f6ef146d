package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.reposotories.ApplyGiftcardRepository;
import com.velnorio.niki.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A gift card opened from the offers panel, its list and the result of applying one, all as the
 * chat later shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every card of the chat's panels laid out
public class GiftcardActivityTest {

    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void offerGiftcardListsCardsAndAppliedOneUpdatesChat() throws Exception {
        TestBackend.signIn("9876570021");
        ActivityController<ChatBaseActivity> controller = Robolectric.buildActivity(ChatBaseActivity.class).setup();
        ChatBaseActivity chat = controller.get();
        TestBackend.settle(1);
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Offers for you");
        TestBackend.settle(3);
        RecyclerView assured = chat.findViewById(R.id.rvAssuredGiftcard);
        // The first assured gift card opens the gift-card list.
        assured.getChildAt(0).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(GiftcardActivity.class.getName(), opened.getComponent().getClassName());

        // the gift-card screen covers the chat, which a device stops
        controller.pause().stop();
        GiftcardActivity giftcards = Robolectric.buildActivity(GiftcardActivity.class, opened).setup().get();
        TestBackend.settle(2);
        RecyclerView list = giftcards.findViewById(R.id.rvGiftcard);
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        TestBackend.settle(3);
        assertTrue(giftcards.isFinishing());
        // The chat comes back to the front and must show the applied voucher in its panel.
        controller.restart().resume();
        String panel = ChatCards.texts(chat.findViewById(R.id.rvActionPanel));
        assertTrue(panel, panel.contains("Movie voucher Rs 300 is added to your order."));
    }

    @Test
    public void giftcardListWithoutSessionShowsServersMessage() throws Exception {
        TestBackend.signIn("9876570022");
        // An empty sessionId makes the backend refuse; its message is shown as a toast.
        Intent opened = new Intent().putExtra("url", backend.getBaseUrl() + "cards/giftcards?sessionId=");
        GiftcardActivity giftcards = Robolectric.buildActivity(GiftcardActivity.class, opened).setup().get();
        TestBackend.settle(2);
        assertEquals("Your session has expired. Please start again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftcardApplyThatCannotConnectPostsTheFailure() throws Exception {
        // Port 1 on localhost, where the test expects no listener, so the connection fails.
        LiveData<String> result = ApplyGiftcardRepository.getInstance().applyGiftcard("http://127.0.0.1:1/cards/giftcard_apply?id=1");
        TestBackend.settle(2);
        // The value is also the assertion message, so a failure prints what was posted.
        assertTrue(result.getValue(), result.getValue().contains("127.0.0.1:1"));
    }
}
