/*
 * Runs the main screen. It sets up the toolbar, the navigation drawer, the share button and an
 * interstitial ad, then requests a competition's fixtures and parses the reply. onCreate reads the
 * country-to-code JSON from assets before starting the request, because onResponse needs
 * getCountryCode to build each fixture's flag URLs. onResponse turns each fixture into a bean,
 * fills the public headline fields with one in-play or finished match, and only then shows
 * HomeFragment. Other classes read the parsed data through getBeanList, getCountryCode and the
 * public fields. Drawer items swap fragments in one container, and errors surface as toasts.
 */
package com.belrirel.fifalive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.belrirel.fifalive.Fragments.FixturesFragment;
import com.belrirel.fifalive.Fragments.HomeFragment;
import com.belrirel.fifalive.Fragments.ResultFragment;
import com.belrirel.fifalive.Fragments.TableFragment;
import com.belrirel.fifalive.Utils.APIResponseCallback;
import com.belrirel.fifalive.Utils.FIFAFixturesBean;
import com.belrirel.fifalive.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, APIResponseCallback {

    private JSONObject mCountryJsonObject = null; // json object file to store the country flags
    /**
     * A new list replaces this one on each successful parse, so a reference taken earlier from
     * getBeanList keeps the old list.
     */
    private List<FIFAFixturesBean> mBeanList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    private DrawerLayout mDrawer;
    /**
     * These headline fields are filled during onResponse: the score text for an in-play or
     * finished match, both team names and their flag URLs. They stay empty strings until a fixture
     * with a matching status is parsed.
     */
    public String mInPlayString = "";
    public String mFinishedString = "";
    public String mHomeTeamString = "";
    public String mAwayTeamString = "";
    public String mHomeFlagString = "";
    public String mAwayFlagString = "";

    /**
     * Empty until onResponse parses a non-empty fixtures array.
     */
    public List<FIFAFixturesBean> getBeanList() {
        return mBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getCountryCode treats a null result here as "no codes", which gives every flag URL an
        // empty code segment.
        mCountryJsonObject = Utility.readAssetFile(HomeActivity.this, "flag.txt");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's home button. syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The ad starts loading here, but it is shown only through the listener set in onResume.
        initializeAd();

        // The reply arrives in onResponse or onError, because the activity passes itself as the
        // callback.
        callFIFAFixturesAPI();
    }

    private void initializeAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sets a new listener that replaces the previous one. Once an ad finishes
        // loading, it goes through the delayed show in showAdmobAd.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showAdmobAd();
            }
        });
    }

    private void callFIFAFixturesAPI() {
        // The reply must be a JSON object holding a "fixtures" array, or onResponse ends in its
        // catch.
        String url = "http://api.football-data.org/v1/competitions/467/fixtures";
        Utility.getWebRequest(this, url, 1, this, true);
    }

    /**
     * Every drawer choice and every successful parse go through here. The new screen enters with
     * the slide-in-from-bottom animation.
     */
    private void loadHomeFragment(Fragment frag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, 0,
                0, R.anim.slide_out_to_bottom);
        // Replaces whatever fragment the container holds, so only one screen is alive at a time.
        fragmentTransaction.replace(R.id.frag_container, frag, "home_frag");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it fall through to
        // the default handling.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
           super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each screen item builds a fresh fragment, while share leaves the current screen in
        // place. The drawer closes either way, and returning true marks the item as selected.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            loadHomeFragment(new HomeFragment());
        } else if (id == R.id.nav_group) {
            loadHomeFragment(new TableFragment());
        } else if (id == R.id.nav_fixtures) {
            loadHomeFragment(new FixturesFragment());
        } else if (id == R.id.nav_result) {
            loadHomeFragment(new ResultFragment());
        } else if (id == R.id.nav_share) {
            shareApp();
        }
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends a plain-text share intent straight to startActivity, so the system resolves which app
     * handles it.
     */
    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.belrirel.fifalive");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Looks up the lower-cased name, so "Brazil" and "BRAZIL" both match the key "brazil". A
     * missing key, a null map or a null name (whose toLowerCase throws inside the try) all return
     * "".
     */
    public String getCountryCode(String key) { // key is country name
        String value = "";

        try {
            if (mCountryJsonObject != null) {
                value = mCountryJsonObject.optString(key.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The Handler binds to the looper of the calling thread, so the delayed check runs on that
     * thread.
     */
    public void showAdmobAd() {
        try {
            //Show the ad after 1500ms delay
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The check happens again when the delay ends. If the ad is not ready, only a
                    // log line is written.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.e("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }, 1500); // 1500ms = 1.5s
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // A null or empty response does nothing: no fragment and no toast.
            if (response != null && !response.isEmpty()) {
                JSONObject object = new JSONObject(response);
                // getJSONArray throws if "fixtures" is absent. The catch below then skips loading
                // the home fragment and tells the user.
                JSONArray array = object.getJSONArray("fixtures");

                if (array != null && array.length() > 0) {
                    // The old list is replaced only when the array has entries. An empty array
                    // keeps the previous list but still loads HomeFragment.
                    mBeanList = new ArrayList<>();
                    FIFAFixturesBean bean;
                    int previousPos = 0;
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        bean = new FIFAFixturesBean();
                        // The formatted date must contain a "-" between the date and the time.
                        // Without one, dt[1] throws and the catch shows the error toast.
                        String[] dt = Utility.formattedDate(object.optString("date")).split("-");
                        bean.setDate(dt[0]);
                        bean.setTime(dt[1]);
                        bean.setStatus(object.optString("status"));
                        bean.setHomeTeamName(object.optString("homeTeamName"));
                        bean.setAwayTeamName(object.optString("awayTeamName"));
                        JSONObject resultObj = object.optJSONObject("result");
                        // A fixture without a "result" object throws here. The catch then drops
                        // the remaining fixtures, mBeanList stays partly filled, no fragment is
                        // loaded, and the user is told.
                        bean.setGoalsAwayTeam(resultObj.optInt("goalsAwayTeam"));
                        bean.setGoalsHomeTeam(resultObj.optInt("goalsHomeTeam"));
                        // Each flag URL embeds the code that getCountryCode returns for the team
                        // name. An unknown name leaves the code segment empty.
                        bean.setFlagHomeURL("http://www.countryflags.io/" + getCountryCode(object.optString("homeTeamName")) + "/shiny/64.png");
                        bean.setFlagAwayURL("http://www.countryflags.io/" + getCountryCode(object.optString("awayTeamName")) + "/shiny/64.png");

                        // add to the mBeanList object here
                        mBeanList.add(bean); // add all the data to the main list

                        if ((object.optString("status").equalsIgnoreCase("IN_PLAY") || object.optString("status").equalsIgnoreCase("TIMED")) && previousPos == 0) {
                            previousPos = i;
                        }
                        // Every IN_PLAY fixture overwrites the headline fields, so the last one in
                        // array order wins. For example, FINISHED 2-0 followed by IN_PLAY 1-1
                        // leaves mInPlayString as "1 - 1" with the in-play teams and flags.
                        if (object.optString("status").equalsIgnoreCase("IN_PLAY")) {
                            mInPlayString = resultObj.optInt("goalsHomeTeam") + " - " + resultObj.optInt("goalsAwayTeam");
                            mHomeTeamString = object.optString("homeTeamName");
                            mAwayTeamString = object.optString("awayTeamName");
                            mHomeFlagString = bean.getFlagHomeURL();
                            mAwayFlagString = bean.getFlagAwayURL();
                        } else if (object.optString("status").equalsIgnoreCase("FINISHED") && mInPlayString.isEmpty()) {
                            mFinishedString = resultObj.optInt("goalsHomeTeam") + " - " + resultObj.optInt("goalsAwayTeam");
                            mHomeTeamString = object.optString("homeTeamName");
                            mAwayTeamString = object.optString("awayTeamName");
                            mHomeFlagString = bean.getFlagHomeURL();
                            mAwayFlagString = bean.getFlagAwayURL();
                        }
                    }
                }
                // Reached for any well-formed reply, whether the array is empty or not.
                loadHomeFragment(new HomeFragment());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure ends here, including a bad date, a missing "fixtures" array or a
            // missing result. No fragment is loaded.
            Toast.makeText(this, R.string.fixtures_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Shows the Volley error's localized message. No fragment is loaded.
        Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
