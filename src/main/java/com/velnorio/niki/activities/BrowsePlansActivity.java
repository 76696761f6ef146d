/*
 * Fetches mobile plans from a URL given in the extras, shows them as one tab per plan group, and
 * returns the chosen plan to the calling activity. initViews starts getactionPanelData; its
 * onPostExecute parses the "plans" object into mplanList, and BrowsePlansAdapter builds one
 * BrowsePlansFragment per key while setTabs labels the tabs with those keys. Picking a plan
 * arrives through itemSelected(ActionPanel, JSONObject), which opens the description panel.
 * Confirm sets RESULT_OK with the plan's postback and action and finishes. Cancel or back instead
 * closes the panel and calls BrowsePlanListAdapter.setItemClick(0).
 */
package com.velnorio.niki.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.R;
import com.velnorio.niki.adapters.ActionPanelAdapter;
import com.velnorio.niki.adapters.BrowsePlanListAdapter;
import com.velnorio.niki.fragments.BrowsePlansFragment;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.WebUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowsePlansActivity extends AppCompatActivity implements ActionPanelAdapter.onActionPanelItemSelected {
	private ProgressBar progressBar;
	/**
	 * Keyed by the plan-group names in insertion order, which sets the page and tab order; entries
	 * persist across responses, and a repeated key replaces its list.
	 */
	private LinkedHashMap<String, List<ActionPanel>> mplanList;
	private BrowsePlansAdapter plansAdapter;
	private ViewPager browsePlansViewPager;
	private CustomTextView data, calls, dataText, callsText, rsText, tvExtraDetails, validity, validityText, description, empty_list;
	private ImageView cancel;
	private Button btnConfirm;
	private RelativeLayout layoutDescription;
	private TabLayout browsePlansTablayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_plans);
		initViews();
	}

	private void initViews() {
		description = findViewById(R.id.description);
		validity = findViewById(R.id.validity);
		data = findViewById(R.id.data);
		calls = findViewById(R.id.calls);
		validityText = findViewById(R.id.validityText);
		callsText = findViewById(R.id.callsText);
		dataText = findViewById(R.id.dataText);
		rsText = findViewById(R.id.rsText);
		tvExtraDetails = findViewById(R.id.tvExtraDetails);
		btnConfirm = findViewById(R.id.btnConfirm);
		cancel = findViewById(R.id.cancel);
		layoutDescription = findViewById(R.id.layoutDescription);

		// Text is read through a locale-wrapped context so the empty-list message matches the
		// language LocaleHelper selects.
		Resources resources = LocaleHelper.onAttach(getBaseContext()).getResources();
		empty_list = findViewById(R.id.empty_list);
		empty_list.setText(resources.getString(R.string.empty_plans));
		progressBar = findViewById(R.id.progressBar);
		mplanList = new LinkedHashMap<>();

		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String url = bundle.getString("url");
				// With no "url" or an empty one, no request is made and nothing is loaded.
				if (url != null && url.length() > 0) {
					progressBar.setVisibility(View.VISIBLE);
					// onPostExecute runs on the main thread after initViews has returned, so
					// browsePlansViewPager, assigned below, is set before any result is used.
					new getactionPanelData().execute(url);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		browsePlansTablayout = findViewById(R.id.browsePlansTablayout);
		browsePlansTablayout.bringToFront();
		browsePlansTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Changing tabs hides an open plan description so it does not stay over another
				// tab's list.
				if (layoutDescription.getVisibility() == View.VISIBLE) {
					layoutDescription.setVisibility(View.GONE);
				}
				browsePlansViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		browsePlansViewPager = findViewById(R.id.browsePlansViewPager);
	}

	/**
	 * Runs after setupWithViewPager has made one tab per page; the adapter supplies no page
	 * titles, so the labels come from the map keys, in fragment order, and keysList must not be
	 * longer than the tab count or getTabAt returns null.
	 */
	private void setTabs(List<String> keysList) {
		for (int i = 0; i < keysList.size(); i++) {
			TabLayout.Tab tab = browsePlansTablayout.getTabAt(i);
			tab.setText(keysList.get(i));
		}
	}

	@Override
	public void itemSelected(ActionPanel plans, JSONObject extraDetails) {
		layoutDescription.setVisibility(View.VISIBLE);
		poplulateDataInModel(plans, extraDetails);
	}

	/**
	 * Each plan field overwrites its view only when non-null, so a null field leaves the text from
	 * the previous plan or the layout.
	 */
	private void poplulateDataInModel(ActionPanel modelPlans, JSONObject object) {

		try {
			if (modelPlans != null) {
				if (modelPlans.getValidity() != null) {
					validityText.setText(modelPlans.getValidity());
				}
				if (modelPlans.getAmount() != null) {
					rsText.setText(getString(R.string.rs) + " " + modelPlans.getAmount());
				}
				if (modelPlans.getCalls() != null) {
					callsText.setText(modelPlans.getCalls());
				}
				if (modelPlans.getData() != null) {
					dataText.setText(modelPlans.getData());
				}
				if (modelPlans.getSubtitle() != null) {
					description.setText(modelPlans.getSubtitle());
				}
			}

			// A label missing from the translations keeps the one already shown.
			if (object != null) {
				validity.setText(object.optString("validity", validity.getText().toString()));
				calls.setText(object.optString("talktime", calls.getText().toString()));
				data.setText(object.optString("data", data.getText().toString()));
			}
			// The listener is replaced on every selection, so Confirm returns the
			// "postback_message" and "action" of the plan shown now.
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("postback_message", modelPlans.getPostback());
					intent.putExtra("action", modelPlans.getAction());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					layoutDescription.setVisibility(View.GONE);
					BrowsePlanListAdapter.setItemClick(0);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showTrustPage(String postback, String action, boolean showTrustPage) {

	}

	private class getactionPanelData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				// Any exception while fetching is printed and the task yields null, the same as an
				// empty response.
				response = WebUtils.getServiceData(params[0], null);
				if (response != null) {
					return response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result only hides the progress bar; the empty-list message keeps its layout
			// visibility.
			if (result != null) {
				try {
					progressBar.setVisibility(View.GONE);
					empty_list.setVisibility(View.GONE);
					// Declared outside the loop so the inner catch can print which key failed.
					String key = null;
					JSONObject jsonObject = new JSONObject(result);
					JSONObject translations = null;
					if (jsonObject.has("translation")) {
						translations = jsonObject.getJSONObject("translation");
					}

					JSONObject responseObject = jsonObject.optJSONObject("plans");
					// A missing or empty "plans" object shows the empty-list message instead of tabs.
					if (responseObject != null && responseObject.length() > 0) {
						Iterator<String> iterator = responseObject.keys();
						while (iterator.hasNext()) {
							key = iterator.next();
							LogUtils.d("key ", key);
							JSONArray jsonArray = null;
							try {
								// Only array values become tabs; for example
								// {"Popular":[...],"note":"x"} gives the single tab "Popular".
								if (responseObject.get(key) instanceof JSONArray) {
									jsonArray = responseObject.getJSONArray(key);
									Type type = new TypeToken<List<ActionPanel>>() {
									}.getType();
									List<ActionPanel> tempList = new Gson().fromJson(jsonArray.toString(), type);
									mplanList.put(key, tempList);
								}
							} catch (Throwable e) {
								System.out.println(key + " : " + responseObject.optString(key));
								e.printStackTrace();
							}
						}
						// The first response creates the adapter and binds the tabs; later
						// responses only rebuild the fragments from the updated map.
						if (plansAdapter == null) {
							plansAdapter = new BrowsePlansAdapter(getSupportFragmentManager(), mplanList, translations);
							browsePlansViewPager.setAdapter(plansAdapter);
							plansAdapter.updateAdapter(mplanList, translations);
							browsePlansTablayout.setupWithViewPager(browsePlansViewPager);
							setTabs(new ArrayList<>(mplanList.keySet()));
						} else {
							plansAdapter.updateAdapter(mplanList, translations);
						}
					} else {
						empty_list.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open description; only when none is shown does it leave, reporting
		// RESULT_OK with an intent that has no plan extras.
		if (layoutDescription.getVisibility() == View.VISIBLE) {
			layoutDescription.setVisibility(View.GONE);
			BrowsePlanListAdapter.setItemClick(0);

		} else {
			setResult(RESULT_OK, new Intent());
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void ccDeatils(String number, String month, String year, String cvv, boolean saveCard) {

	}

	@Override
	public void itemSelected(String intent, String postback, String action, String entity) {

	}

	@Override
	public void cvv(String cvv, String nextState) {

	}

	@Override
	public void cardNumber(String number, String nextState) {

	}

	@Override
	public void month(String month, String nextState) {

	}

	@Override
	public void year(String year, String nextState) {

	}
	@Override
	public void itemSelected(String postback, String action) {

	}

	@Override
	public void ratingSelected(int rating, String sessionId, int position) {

	}


	/**
	 * Builds one BrowsePlansFragment per map entry up front, each given its group name, plans and
	 * the shared translations; fragmentCount records the map size and is what getCount reports.
	 */
	public class BrowsePlansAdapter extends FragmentStatePagerAdapter {

		int fragmentCount = 0;
		List<Fragment> fragmentList;

		public BrowsePlansAdapter(FragmentManager fm, LinkedHashMap<String, List<ActionPanel>> list, JSONObject translations) {
			super(fm);
			fragmentCount = list.size();
			fragmentList = new ArrayList<>();
			String title;

			for (Map.Entry<String, List<ActionPanel>> s : list.entrySet()) {
				title = s.getKey();
				List<ActionPanel> plans = s.getValue();
				fragmentList.add(BrowsePlansFragment.newInstance(title, plans,translations));
			}
		}

		/**
		 * Replaces the whole fragment list with new instances from the map, then notifies the
		 * pager so it reloads its pages.
		 */
		public void updateAdapter(LinkedHashMap<String, List<ActionPanel>> list, JSONObject translations) {
			fragmentCount = list.size();
			fragmentList = new ArrayList<>();
			String title;
			for (Map.Entry<String, List<ActionPanel>> s : list.entrySet()) {
				title = s.getKey();
				List<ActionPanel> plans = s.getValue();
				fragmentList.add(BrowsePlansFragment.newInstance(title, plans,translations));
			}
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			// An out-of-range position lands in the catch and returns null.
			try {
				return fragmentList.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public int getCount() {
			return fragmentCount;
		}

	}
}
