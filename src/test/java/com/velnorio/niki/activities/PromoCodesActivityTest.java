package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The tall screen lets every row of the chat's panels be laid out, so cards can be found and
 * tapped by their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every card of the chat's panels laid out
public class PromoCodesActivityTest {

    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @Test
    public void promoCardAppliesItsCodeAndReturnsThenMenuOffersListAppliedCodes() throws Exception {
        TestBackend.signIn("9876570001");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        // Each settle lets the backend replies land before the next card is tapped.
        TestBackend.settle(1);
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Mobile recharge");
        TestBackend.settle(3);
        ChatCards.tap(chat.findViewById(R.id.rvActionPanel), "Apply a promo code");
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(PromoCodesActivity.class.getName(), opened.getComponent().getClassName());

        PromoCodesActivity promo = Robolectric.buildActivity(PromoCodesActivity.class, opened).setup().get();
        TestBackend.settle(2);
        assertEquals(2, ((RecyclerView) promo.findViewById(R.id.listPromoCodes)).getAdapter().getItemCount());
        // The code from the chat's card is already in the field when the screen opens.
        assertEquals("WELCOME50", ((EditText) promo.findViewById(R.id.edtPromoCode)).getText().toString());
        promo.findViewById(R.id.btnAvailableOffers).performClick();
        assertEquals(backend.getBaseUrl() + "pages/offers.html",
                shadowOf(promo).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL_STRING));
        promo.findViewById(R.id.btnApplyPromo).performClick();
        TestBackend.settle(2);
        // A successful apply shows the message and finishes with RESULT_OK in the same pass.
        assertTrue(((TextView) promo.findViewById(R.id.promoMessage)).getText().toString().startsWith("WELCOME50 applied"));
        assertTrue(promo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());

        chat.findViewById(R.id.menu).performClick();
        Intent menuIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.offersPromocode).performClick();
        // The menu's own result is fed back to the chat, which then opens the promo screen a
        // second time.
        shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        opened = shadowOf(chat).getNextStartedActivity();
        promo = Robolectric.buildActivity(PromoCodesActivity.class, opened).setup().get();
        TestBackend.settle(2);
        // The row showing "1" opens the applied-coupons list.
        ChatCards.tap(promo.findViewById(R.id.listPromoCodes), "1");
        Intent applied = shadowOf(promo).getNextStartedActivity();
        AppliedCouponsActivity coupons = Robolectric.buildActivity(AppliedCouponsActivity.class, applied).setup().get();
        String shown = ChatCards.texts(coupons.findViewById(R.id.listViewAppliedCodes));
        // The code applied above is listed with its discount.
        assertTrue(shown, shown.contains("WELCOME50|Rs 50 off"));
    }

    @Test
    public void listThatIsNotAJsonArrayLeavesTheListEmpty() throws Exception {
        // The list reply here is HTML, not a JSON array.
        SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("service_endpoint", TestBackend.answering("<html>Service unavailable</html>"));
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Errors on background threads would not fail the test on their own, so they are collected
        // here and checked after the handler is put back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            PromoCodesActivity promo = Robolectric.buildActivity(PromoCodesActivity.class).setup().get();
            TestBackend.settle(2);
            assertEquals(0, ((RecyclerView) promo.findViewById(R.id.listPromoCodes)).getAdapter().getItemCount());
        } finally {
            // Restoring the handler in finally keeps a failed assertion from leaving it set for
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void shortCodeIsNotSentAndUnknownCodeIsRefused() throws Exception {
        TestBackend.signIn("9876570002");
        PromoCodesActivity promo = Robolectric.buildActivity(PromoCodesActivity.class).setup().get();
        TestBackend.settle(2);
        ChatCards.tap(promo.findViewById(R.id.listPromoCodes), "APPLY");
        EditText code = promo.findViewById(R.id.edtPromoCode);
        // A one-letter code gets a toast and is never sent.
        code.setText("W");
        promo.findViewById(R.id.btnApplyPromo).performClick();
        assertEquals(promo.getString(R.string.enter_promocode), ShadowToast.getTextOfLatestToast());
        code.setText("NOPE10");
        promo.findViewById(R.id.btnApplyPromo).performClick();
        TestBackend.settle(2);
        // The backend refuses an unknown code; the screen shows its message and stays open.
        assertEquals("Promo code NOPE10 is not valid", ((TextView) promo.findViewById(R.id.promoMessage)).getText().toString());
        assertFalse(promo.isFinishing());
    }
}
