package com.velnorio.niki.background;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.activities.ChatBaseActivity;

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

        View card = find(chat.findViewById(R.id.rvActionPanel), "Amazon Pay");
        while (card.getParent() != chat.findViewById(R.id.rvActionPanel)) {
            card = (View) card.getParent();
        }
        card.performClick();
        TestBackend.settle(2);

        assertTrue(find(chat.findViewById(R.id.rvActionPanel), "We have not received your payment of Rs 1240.00.") != null);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
