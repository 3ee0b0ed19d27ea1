/*
 * Robolectric tests that run the real HomeActivity and TeamActivity against a local HTTP server
 * reading stubs/football-data/data.json. Each test gets a new server on a free port, and the JVM
 * proxy properties send the app's plain-http requests, data and flag images alike, to it; the
 * server is stopped afterwards. Replies come back on network threads and reach the screens through
 * the main looper, so the helpers poll with waitFor rather than assume a reply is in. Most tests
 * begin with startHome, then open drawer items and bind list rows by hand to read their texts.
 */
package com.belrirel.fifalive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrirel.fifalive.Fragments.FixturesFragment;
import com.belrirel.fifalive.Fragments.HomeFragment;
import com.belrirel.fifalive.Fragments.ResultFragment;
import com.belrirel.fifalive.Fragments.TableFragment;

import footballdata.FootballDataServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens and actions against the football-data stand-in, reached through the
 * JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A new server for each test, so the test that stops it early leaves the others unaffected.
     */
    private FootballDataServer mServer;
    private HomeActivity mActivity;

    @Before
    public void startServer() throws Exception {
        mServer = new FootballDataServer("stubs/football-data/data.json",
                "src/main/assets/flag.txt", "stubs/football-data/flag.png");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 lets the server pick a free port. The properties are not cleared afterwards, but
        // each @Before sets them to the new port.
        System.setProperty("http.proxyPort", String.valueOf(mServer.start(0)));
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /**
     * Runs up to 500 rounds of a 10 ms sleep, which lets network threads progress, followed by an
     * idle that runs what they posted to the main looper. That gives about 5 s before the final
     * assert fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment topFragment() {
        // Every screen in these tests is found under the tag "home_frag", so this returns
        // whichever one is current.
        return mActivity.getSupportFragmentManager().findFragmentByTag("home_frag");
    }

    /** Starts HomeActivity and waits for HomeFragment, shown once the fixtures have arrived. */
    private void startHome() throws InterruptedException {
        mActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The view check is needed because the fragment can be found by its tag before its view is
        // built.
        waitFor(() -> topFragment() instanceof HomeFragment && topFragment().getView() != null);
    }

    /** Picks a drawer item and returns the list of the fragment that it opened. */
    private RecyclerView open(int item, Class<?> fragmentClass, int list) throws InterruptedException {
        NavigationView navigationView = mActivity.findViewById(R.id.nav_view);
        // Triggers the menu item as a tap would.
        navigationView.getMenu().performIdentifierAction(item, 0);
        waitFor(() -> fragmentClass.isInstance(topFragment()) && topFragment().getView() != null);
        RecyclerView recyclerView = topFragment().getView().findViewById(list);
        // A second wait, because the fragment's view can appear before its list has an adapter.
        waitFor(() -> recyclerView.getAdapter() != null);
        return recyclerView;
    }

    /** Takes the shown fragment's view down and builds it again, keeping the fragment. */
    private View recreateView() {
        Fragment fragment = topFragment();
        // Detach drops the view but keeps the fragment object and its fields; attach then builds a
        // fresh view. Callers use this to check that the list is filled again on a rebuilt view.
        mActivity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        mActivity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    /** Binds a row of the list as RecyclerView does and returns its view. */
    private static View row(RecyclerView recyclerView, int position) {
        // View type 0 serves every row, so this only fits adapters with a single row type. The
        // holder is never attached, so layout and scrolling play no part.
        RecyclerView.ViewHolder holder = recyclerView.getAdapter().createViewHolder(recyclerView, 0);
        recyclerView.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startsWithDrawerToolbarAndFixturesHeadline() throws Exception {
        startHome();
        NavigationView navigationView = mActivity.findViewById(R.id.nav_view);
        assertEquals(5, navigationView.getMenu().size());
        assertNotNull(mActivity.getSupportActionBar());
        // One bean per match in the data file.
        assertEquals(5, mActivity.getBeanList().size());
        // The in-play match wins over the finished ones before it.
        assertEquals("3 - 3", mActivity.mInPlayString);
        assertEquals("Portugal", mActivity.mHomeTeamString);
        assertEquals("http://www.countryflags.io/es/shiny/64.png", mActivity.mAwayFlagString);
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        // Doesn't wait for the fixtures, because the ad needs only the main looper.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Advancing the looper clock by 1.5 s runs the load that InterstitialAd.loadAd posts and
        // the app's reaction to it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // One log line means show() ran exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void homeShowsHeadlineAndEveryTeam() throws Exception {
        startHome();
        View view = topFragment().getView();
        assertEquals("3 - 3", text(view, R.id.score_tv));
        assertEquals("Portugal", text(view, R.id.team_one_name_tv));
        assertEquals("Spain", text(view, R.id.team_two_name_tv));
        ImageView flag = view.findViewById(R.id.team_one_flag_imv);
        // Picasso fetches the flag through the proxy off the main thread, so the drawable arrives
        // later.
        waitFor(() -> flag.getDrawable() != null);
        RecyclerView teams = view.findViewById(R.id.home_recyclerview);
        // Every team of the data file is listed, 32 in all, with Japan at row 31.
        assertEquals(32, teams.getAdapter().getItemCount());
        assertEquals("Japan", text(row(teams, 31), R.id.team_home_name_tv));
        RecyclerView again = recreateView().findViewById(R.id.home_recyclerview);
        // Right after the rebuild, with no wait, the list is full again.
        assertEquals(32, again.getAdapter().getItemCount());
    }

    @Test
    public void teamRowOpensItsSquad() throws Exception {
        startHome();
        RecyclerView teams = topFragment().getView().findViewById(R.id.home_recyclerview);
        // Row 16 is the 17th team. The click goes to relative_layout, where the row's listener
        // sits.
        row(teams, 16).findViewById(R.id.relative_layout).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("17-Brazil", intent.getStringExtra("id"));

        // Robolectric records the started intent without launching it, so TeamActivity is built
        // from it by hand.
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        RecyclerView players = team.findViewById(R.id.player_recyclerview);
        waitFor(() -> players.getAdapter() != null);
        assertEquals("Brazil", text(team.findViewById(android.R.id.content), R.id.country_name_tv));
        // Brazil's squad in the data file has two players, and Neymar is the second.
        assertEquals(2, players.getAdapter().getItemCount());
        View neymar = row(players, 1);
        assertEquals("Neymar", text(neymar, R.id.name_tv));
        // Each value is shown after its label.
        assertEquals("Position: Left Wing", text(neymar, R.id.position_tv));
        assertEquals("Jersey No: 10", text(neymar, R.id.jersey_tv));
        assertEquals("Dob: 1992-02-05", text(neymar, R.id.dob_tv));
    }

    @Test
    public void groupTablesShowEachGroupInOrder() throws Exception {
        startHome();
        RecyclerView tables = open(R.id.nav_group, TableFragment.class, R.id.table_recyclerview);
        // One card per group, A to H in order, each with one row per team.
        assertEquals(8, tables.getAdapter().getItemCount());
        for (int position = 0; position < 8; position++) {
            View card = row(tables, position);
            assertEquals("Group " + "ABCDEFGH".charAt(position), text(card, R.id.group_name_row_tv));
            assertEquals(4, ((ViewGroup) card.findViewById(R.id.parent_ll)).getChildCount());
        }
        // Group A ranks Uruguay (1-0 win) second, behind Russia (5-0 win).
        ViewGroup groupA = row(tables, 0).findViewById(R.id.parent_ll);
        View second = groupA.getChildAt(1);
        assertEquals("Uruguay", text(second, R.id.country_row_team_tv));
        assertEquals("1", text(second, R.id.country_row_gp_tv));
        assertEquals("1", text(second, R.id.country_row_gf_tv));
        assertEquals("0", text(second, R.id.country_row_ga_tv));
        // A single win counts as 3 points in the server's table.
        assertEquals("3", text(second, R.id.country_row_pts_tv));
        RecyclerView again = recreateView().findViewById(R.id.table_recyclerview);
        // Here the adapter is awaited again after the rebuild, since the tables may arrive later.
        waitFor(() -> again.getAdapter() != null);
        assertEquals(8, again.getAdapter().getItemCount());
    }

    @Test
    public void fixturesListEveryMatch() throws Exception {
        startHome();
        RecyclerView fixtures = open(R.id.nav_fixtures, FixturesFragment.class, R.id.result_recyclerview);
        assertEquals("Fixtures", mActivity.getSupportActionBar().getTitle());
        // The title appears both in the action bar and in the fragment's header.
        assertEquals("Fixtures", text(topFragment().getView(), R.id.title_tv));
        assertEquals(5, fixtures.getAdapter().getItemCount());
        // Row 2 is the in-play match, and its score slot shows the status text.
        assertEquals("IN_PLAY", text(row(fixtures, 2), R.id.score_result_tv));
        View undecided = row(fixtures, 4);
        // A match whose teams are not in the data file shows TBA on both sides.
        assertEquals("TBA", text(undecided, R.id.team_home_name_tv));
        assertEquals("TBA", text(undecided, R.id.team_away_name_tv));
        RecyclerView again = recreateView().findViewById(R.id.result_recyclerview);
        assertEquals(5, again.getAdapter().getItemCount());
    }

    @Test
    public void resultsListFinishedMatchesOnly() throws Exception {
        startHome();
        RecyclerView results = open(R.id.nav_result, ResultFragment.class, R.id.result_recyclerview);
        // Only the two finished matches are listed; the in-play match and the rest are left out.
        assertEquals(2, results.getAdapter().getItemCount());
        // The results replace the home screen in the container.
        assertEquals(1, ((ViewGroup) mActivity.findViewById(R.id.frag_container)).getChildCount());
        View second = row(results, 1);
        assertEquals("Egypt", text(second, R.id.team_home_name_tv));
        // Egypt 0 - 1 Uruguay is the 1-0 win that the group table credits to Uruguay.
        assertEquals("0 - 1", text(second, R.id.score_result_tv));
        RecyclerView again = recreateView().findViewById(R.id.result_recyclerview);
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        startHome();
        // The floating button and the drawer's share item each start one ACTION_SEND.
        // getNextStartedActivity returns them oldest first, and the loop checks both.
        mActivity.findViewById(R.id.fab).performClick();
        NavigationView navigationView = mActivity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("text/plain", intent.getType());
            // Only the end of the text is checked: it must close with the app's package id.
            assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.belrirel.fifalive"));
        }
    }

    @Test
    public void backClosesTheDrawerBeforeLeaving() {
        mActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // This first press only closes the drawer, as the asserts below check.
        mActivity.onBackPressed();
        // Robolectric never draws: let the slide's time pass, then run the step a frame runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(mActivity.isFinishing());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        mActivity.onBackPressed();
        // With the drawer closed, back now finishes the activity.
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void failedRequestsShowTheirError() throws Exception {
        // Stopped before the activity starts, so every request meets a closed port.
        mServer.stop();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        mActivity = controller.get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the error's text, which names the ConnectException that Volley
        // reports.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        // Offline, the fixtures open empty.
        NavigationView navigationView = mActivity.findViewById(R.id.nav_view);
        RecyclerView fixtures = open(R.id.nav_fixtures, FixturesFragment.class, R.id.result_recyclerview);
        assertEquals(0, fixtures.getAdapter().getItemCount());
        // A response without fixtures is told to the user too.
        mActivity.onResponse("{}");
        // The expected text comes from getString, so the check holds in any language.
        assertEquals(mActivity.getString(R.string.fixtures_error), ShadowToast.getTextOfLatestToast());
        // Group tables left before their request fails don't fail with it.
        navigationView.getMenu().performIdentifierAction(R.id.nav_group, 0);
        controller.pause().stop().destroy();
        // The sleep lets the refused connection fail, and idle delivers that failure after
        // destroy; the test passes if nothing throws.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }
}
