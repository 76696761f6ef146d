package com.velnorio.niki.background;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.activities.ChatCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's amazonPay card goes through AmazonPayHelper and the payment stand-in, and ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AmazonPayTest {

    @Test
    public void anAmazonPayCardEndsUnpaid() throws Exception {
        TestBackend.signIn("9000010005");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        chat.itemSelected("pay bill", "tap");
        TestBackend.settle(2);

        View card = ChatCards.find(chat.findViewById(R.id.rvActionPanel), "Amazon Pay");
        // Climbs from the matched text to the row that is a direct child of the panel, so the
        // click goes to the row itself rather than its inner text.
        while (card.getParent() != chat.findViewById(R.id.rvActionPanel)) {
            card = (View) card.getParent();
        }
        card.performClick();
        TestBackend.settle(2);

        // The payment ends unpaid, and the chat states the amount that was not received.
        assertTrue(ChatCards.find(chat.findViewById(R.id.rvActionPanel), "We have not received your payment of Rs 1240.00.") != null);
    }
}
