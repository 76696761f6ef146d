package com.velnorio.niki.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.TestBackend;
import com.velnorio.niki.adapters.BrowsePlanListAdapter;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Recharge plans by tab, one confirmed and sent as the chat's next message. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePlansTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        // Called before every test so the app's prefs point at the backend again after
        // Robolectric's reset.
        backend = TestBackend.start();
    }

    @Test
    public void planConfirmedFromTheChatIsSentAsTheNextMessage() throws Exception {
        // The chat needs a logged-in user with a session on the backend.
        TestBackend.signIn("9000000815");
        ChatBaseActivity chat = Robolectric.buildActivity(ChatBaseActivity.class).setup().get();
        ChatCards.tap(chat, "Mobile recharge");
        ChatCards.tap(chat, "Browse Airtel plans");
        // This intent carries the plans URL; building the activity from it hands over the same
        // extras.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(BrowsePlansActivity.class.getName(), open.getComponent().getClassName());

        BrowsePlansActivity plans = Robolectric.buildActivity(BrowsePlansActivity.class, open).setup().get();
        // Gives the plans fetch time to answer and the tabs time to build.
        TestBackend.settle(2);
        TabLayout tabs = plans.findViewById(R.id.browsePlansTablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Popular", tabs.getTabAt(0).getText());
        RecyclerView popular = plans.findViewById(R.id.plansList);
        // Row 0 is the list's title; plans start at row 1.
        assertEquals("Popular Airtel plans in Karnataka", text(popular.getChildAt(0), R.id.plansTitle));
        assertEquals("Validity", text(popular.getChildAt(1), R.id.validity));
        assertEquals("₹ 199", text(popular.getChildAt(1), R.id.rsText));

        tabs.getTabAt(1).select();
        assertEquals("Data", tabs.getTabAt(1).getText());
        assertEquals(1, ((ViewPager) plans.findViewById(R.id.browsePlansViewPager)).getCurrentItem());
        // Fragment index 1 belongs to tab 1; its list is the one the pager now shows.
        RecyclerView data = plans.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.plansList);
        assertEquals("₹ 19", text(data.getChildAt(1), R.id.rsText));

        data.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.layoutDescription).getVisibility());
        plans.findViewById(R.id.btnConfirm).performClick();
        assertTrue(plans.isFinishing());
        // Robolectric does not return a result across separately built activities, so it is handed
        // to the chat by hand.
        shadowOf(chat).receiveResult(open, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertTrue(ChatCards.header(chat, "You picked plan 19. How would you like to pay?"));
    }

    @Test
    public void anotherPlanShowsOnlyOnceTheDetailsAreClosed() throws Exception {
        BrowsePlansActivity plans = plans(backend.getBaseUrl() + "cards/plans?operator=Jio");
        RecyclerView list = plans.findViewById(R.id.plansList);
        list.getChildAt(1).performClick();
        // Tapping another plan while the details are open keeps the first plan's description.
        list.getChildAt(2).performClick();
        assertEquals("Unlimited calls, 100 SMS a day", text(plans.getWindow().getDecorView(), R.id.description));

        // Only after cancel does a tap on row 2 show its own details.
        plans.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, plans.findViewById(R.id.layoutDescription).getVisibility());
        list.getChildAt(2).performClick();
        assertEquals("Unlimited calls, 100 SMS a day, music app", text(plans.getWindow().getDecorView(), R.id.description));
        plans.findViewById(R.id.btnConfirm).performClick();
        assertEquals("plan 299", shadowOf(plans).getResultIntent().getStringExtra("postback_message"));
        assertEquals("tap", shadowOf(plans).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void backClosesTheDetailsFirstThenReturnsNoPlan() throws Exception {
        BrowsePlansActivity plans = plans(backend.getBaseUrl() + "cards/plans?operator=Jio");
        ((RecyclerView) plans.findViewById(R.id.plansList)).getChildAt(1).performClick();
        // The first back press only hides the details and the screen stays open.
        plans.onBackPressed();
        assertEquals(View.GONE, plans.findViewById(R.id.layoutDescription).getVisibility());
        assertFalse(plans.isFinishing());

        // The second back press finishes with RESULT_OK but no postback_message, which means no
        // plan was chosen.
        plans.onBackPressed();
        assertTrue(plans.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        assertNull(shadowOf(plans).getResultIntent().getStringExtra("postback_message"));
    }

    @Test
    public void planConfirmedWhenTheLabelsLackAField() throws Exception {
        // Built with no intent, so there is no url and no fetch; itemSelected is called directly.
        BrowsePlansActivity plans = Robolectric.buildActivity(BrowsePlansActivity.class).setup().get();
        ActionPanel plan = new Gson().fromJson("{\"postback\":\"plan 19\",\"action\":\"tap\"}", ActionPanel.class);
        // The labels hold only "validity"; confirm must still finish with the plan's postback.
        plans.itemSelected(plan, new JSONObject("{\"validity\":\"Validity\"}"));
        plans.findViewById(R.id.btnConfirm).performClick();
        assertTrue(plans.isFinishing());
        assertEquals("plan 19", shadowOf(plans).getResultIntent().getStringExtra("postback_message"));
    }

    @Test
    public void failedFetchShowsNoTabs() throws Exception {
        // An unknown path makes the fetch fail; no tabs appear and the spinner is hidden.
        BrowsePlansActivity plans = plans(backend.getBaseUrl() + "cards/no-such-plans");
        assertEquals(0, ((TabLayout) plans.findViewById(R.id.browsePlansTablayout)).getTabCount());
        assertEquals(View.GONE, plans.findViewById(R.id.progressBar).getVisibility());
    }

    /** A rebound plan row keeps no older plan's values; a card neither "message" nor "header" shows nothing. */
    @Test
    public void reboundRowsShowOnlyTheirPlanAndOtherCardsShowNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        BrowsePlanListAdapter adapter = new BrowsePlanListAdapter(host, null);
        list.setAdapter(adapter);
        // Gson parses leniently by default, so single quotes and unquoted names are accepted.
        adapter.updatePlanList(cards("[{cardType:'message',amount:'199',validity:'28 days',calls:'Unlimited',data:'1 GB'},{cardType:'offer'}]"), null);
        // Runs the posted layout pass so the rows exist as children.
        ShadowLooper.idleMainLooper();
        // The "offer" card still takes a row, which shows nothing.
        assertEquals(2, list.getChildCount());

        // The single row is rebound from the 199 plan. The empty validity, calls and data texts
        // prove that the old 28 days, Unlimited and 1 GB values are not kept.
        adapter.updatePlanList(cards("[{cardType:'message',amount:'19'}]"), null);
        ShadowLooper.idleMainLooper();
        assertEquals("₹ 19", text(list.getChildAt(0), R.id.rsText));
        assertEquals("", text(list.getChildAt(0), R.id.validityText));
        assertEquals("", text(list.getChildAt(0), R.id.callsText));
        assertEquals("", text(list.getChildAt(0), R.id.dataText));
    }

    private static List<ActionPanel> cards(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ActionPanel>>() {}.getType());
    }

    private static BrowsePlansActivity plans(String url) throws InterruptedException {
        Intent intent = new Intent(ApplicationLoader.getInstance(), BrowsePlansActivity.class).putExtra("url", url);
        BrowsePlansActivity plans = Robolectric.buildActivity(BrowsePlansActivity.class, intent).setup().get();
        TestBackend.settle(2);
        return plans;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
