/*
 * End-to-end tests of the Route tab under Robolectric. Routes are seeded on RiderServer with
 * putGpxRoute or as third-party items, and a signed-in user reaches the main screen through
 * RidesTest.main. Clicks, popup items, map drags and dialogs are then driven by the helpers here,
 * with StartApp.settle letting posted work finish. Results are read from the text
 * StartApp.describe returns, from RiderServer's stored routes, or from files written into a paired
 * bike computer's folder. Every seeded route shares the gpx helper's shape, so the distances,
 * climbs and times asserted across tests come from its numbers.
 */
package com.oblebex.rider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblebex.rider.server.RiderServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The Route tab: my routes from the server, and the filters of "my". */
@RunWith(RobolectricTestRunner.class)
public class RouteTabTest {

    /**
     * A fresh folder per bike computer, removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StartApp.reset();
        RiderServer.reset();
    }

    /**
     * Twenty points 0.002 degrees apart heading north at a fixed longitude, about 222.4 m a step.
     * Elevation rises 8 m a step from 50 to 146 at point 12, then stays flat, making a single 96 m
     * climb.
     */
    static String gpx(String name, double lat, double lon) {
        StringBuilder g = new StringBuilder("<gpx><trk><name>" + name + "</name><trkseg>");
        for (int i = 0; i < 20; i++) {
            g.append("<trkpt lat=\"").append(lat + i * 0.002).append("\" lon=\"").append(lon).append("\"><ele>")
                    .append(50 + Math.min(i, 12) * 8).append("</ele></trkpt>");
        }
        return g.append("</trkseg></trk></gpx>").toString();
    }

    /** The Route tab of the main screen, opened the way a returning user does. */
    static Activity openRouteTab(String mobile) throws Exception {
        // Signs the user in before launch so the main screen opens on their data.
        StartApp.returningUser(mobile);
        Activity main = RidesTest.main();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_route);
        // Settling after the nav selection loads the tab's list.
        StartApp.settle();
        return main;
    }

    /** Clicks an item of the open popup window (the filter or add menu). */
    static void clickPopup(int id) throws Exception {
        View item = null;
        // Popups are separate views in the window manager of the first open activity. Each one is
        // searched and the last view holding the id is clicked, so a missing item ends in a null
        // pointer.
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                StartApp.open.get(0).getWindowManager())).getViews()) {
            if (v.findViewById(id) != null) item = v.findViewById(id);
        }
        item.performClick();
        // 600 ms of main-looper time lets work delayed after the click run before settling.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
    }

    @Test
    public void myRoutesAreListedAndFiltered() throws Exception {
        String mobile = "13900002222";
        // The last argument marks the route's origin: the created filter keeps the 0 route and the
        // third-party filter keeps the 1 route.
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        RiderServer.putGpxRoute(mobile, gpx("Strava晨骑", 39.90, 116.39), false, 1);
        RiderServer.putGpxRoute("13900003333", gpx("别人的路书", 39.92, 116.39), false, 0);
        Activity main = openRouteTab(mobile);
        String screen = StartApp.describe(main);
        assertTrue(screen, screen.contains("西山环线") && screen.contains("Strava晨骑"));
        // Another user's route never appears among this user's routes.
        assertFalse(screen, screen.contains("别人的路书"));

        main.findViewById(R.id.tvFilter).performClick();
        clickPopup(R.id.tvCreated);
        screen = StartApp.describe(main);
        assertTrue(screen, screen.contains("西山环线") && !screen.contains("Strava晨骑"));

        main.findViewById(R.id.tvFilter).performClick();
        clickPopup(R.id.tvThirdApp);
        screen = StartApp.describe(main);
        assertTrue(screen, !screen.contains("西山环线") && screen.contains("Strava晨骑"));
    }

    /** Drags the planner's map by (dx, dy) pixels, as a finger would, and lets its place be looked up. */
    static void drag(Activity a, float dx, float dy) throws Exception {
        // The map view is the container's first child, and the touches go straight to it.
        View map = ((android.view.ViewGroup) a.findViewById(R.id.mapViewContainer)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (300, 600), then five moves of a fifth each, then up at 60 ms: with dx = -400
        // the finger moves 80 px a step.
        float x = 300, y = 600;
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The looper is advanced 1100 ms so work delayed after the drag runs before settling.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
    }

    /** The planner opened from the add menu, its start set here and its end a drag away: the route planned. */
    static Activity openPlanner(Activity main) throws Exception {
        // The add menu's create item starts the planner, which must be RoadBookActivity.
        main.findViewById(R.id.ivAdd).performClick();
        clickPopup(R.id.tvCreate);
        Activity planner = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(StartApp.describe(planner), planner instanceof com.oblebex.rider.ui.activity.RoadBookActivity);
        StartApp.settle();
        planner.findViewById(R.id.tvSetStart).performClick();
        drag(planner, -400, -300);
        planner.findViewById(R.id.tvSetEnd).performClick();
        StartApp.settle();
        // A shown total distance proves a route was planned between the two points.
        assertTrue(StartApp.describe(planner), planner.findViewById(R.id.tvTotalDistance).isShown());
        return planner;
    }

    static com.oblebex.rider.state.RoadBookStateManager states(Activity planner) throws Exception {
        // getDeclaredField sees only fields declared by the planner's own class, and setAccessible
        // opens the private one; renaming the field makes this throw.
        java.lang.reflect.Field f = planner.getClass().getDeclaredField("roadBookStateManager");
        f.setAccessible(true);
        return (com.oblebex.rider.state.RoadBookStateManager) f.get(planner);
    }

    @Test
    public void plannedRouteIsSavedWithItsNameAndListed() throws Exception {
        Activity main = openRouteTab("13900004444");
        Activity planner = openPlanner(main);
        // The state rule: asking again for the state it is in changes nothing.
        com.oblebex.rider.state.RoadBookStateManager states = states(planner);
        // Once the end is set the manager already sits in SET_DIRECTION with SET_END before it,
        // and asking for SET_DIRECTION again leaves both indexes as they are.
        int direction = com.oblebex.rider.state.RookBookStateId.SET_DIRECTION.ordinal();
        states.changeState(direction);
        assertEquals(direction, states.getCurrentIndex());
        assertEquals(com.oblebex.rider.state.RookBookStateId.SET_END.ordinal(), states.getPreviousIndex());

        // A name the server's sensitive-text check refuses is not taken.
        planner.findViewById(R.id.tvSave).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
        // The save dialog; a refused name never reveals its complete button.
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) refused.findViewById(R.id.etName)).setText("赌博路线");
        refused.findViewById(R.id.ivButton).performClick();
        StartApp.settle();
        assertFalse(refused.findViewById(R.id.tvComplete).isShown());
        // Closing the refused dialog lets save open a fresh one.
        refused.findViewById(R.id.ivClose).performClick();
        save(planner, "故宫到北海");
        // After saving, the planner finishes and the tab's list shows the route by name.
        assertTrue(planner.isFinishing());
        String screen = StartApp.describe(main);
        assertTrue(screen, screen.contains("故宫到北海"));
    }

    /** Saves the planner's route under this name through its save dialog (the name checked first). */
    static void save(Activity planner, String name) throws Exception {
        planner.findViewById(R.id.tvSave).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
        android.app.Dialog save = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) save.findViewById(R.id.etName)).setText(name);
        // ivButton submits the name for the check, and tvComplete then finishes the save.
        save.findViewById(R.id.ivButton).performClick();
        StartApp.settle();
        save.findViewById(R.id.tvComplete).performClick();
        StartApp.settle();
    }

    @Test
    public void savedRouteIsEditedAndRenamed() throws Exception {
        String mobile = "13900001616";
        save(openPlanner(openRouteTab(mobile)), "故宫到北海");
        // Saving opens the route's detail, whose more menu starts the editor.
        Activity detail = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        detail.findViewById(R.id.img_more).performClick();
        clickPopup(R.id.tvEdit);
        Activity editor = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        save(editor, "故宫到景山");
        assertTrue(StartApp.describe(editor), editor.isFinishing());
        // Editing renames in place: the server keeps one route, under the new name.
        assertEquals(java.util.List.of("故宫到景山"), RiderServer.routeNames(mobile));
    }

    @Test
    public void plannerSwapsStartAndEndAndUndoes() throws Exception {
        Activity planner = openPlanner(openRouteTab("13900004545"));
        com.oblebex.rider.state.RoadBookStateManager states = states(planner);
        // The planned record is start then end; the swap exchanges them, and the previous button
        // restores the list from before the swap.
        java.util.List<com.oblebex.rider.entity.WayPointInfo> planned = states.getRecordManager().getCurRecord();
        planner.findViewById(R.id.ivCloseReverse).performClick();
        StartApp.settle();
        java.util.List<com.oblebex.rider.entity.WayPointInfo> swapped = states.getRecordManager().getCurRecord();
        assertEquals(planned.get(0), swapped.get(1));
        assertEquals(planned.get(1), swapped.get(0));
        planner.findViewById(R.id.ivPrevious).performClick();
        StartApp.settle();
        assertEquals(planned, states.getRecordManager().getCurRecord());
    }

    @Test
    public void searchedPlaceBecomesAViaPoint() throws Exception {
        Activity planner = openPlanner(openRouteTab("13900004646"));
        planner.findViewById(R.id.tvSearch).performClick();
        StartApp.settle();
        // The search screen is started for a result. The test builds it from that request intent
        // itself and later hands its result back to the planner.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(planner).getNextStartedActivityForResult();
        Activity search = org.robolectric.Robolectric.buildActivity(com.oblebex.rider.ui.activity.SearchLocationActivity.class, request.intent).setup().get();
        android.widget.EditText input = search.findViewById(R.id.etInput);
        input.setText("北海");
        // The keyboard's search action runs the query.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StartApp.settle();
        // 1.98 km from here (the fixed location at 天安门).
        assertTrue(StartApp.describe(search), StartApp.describe(search).contains("text: 1.98km"));
        // Picking the result row sets the result and finishes the search screen.
        clickText(search.getWindow().getDecorView(), "北海公园");
        assertTrue(search.isFinishing());
        Shadows.shadowOf(planner).receiveResult(request.intent, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        StartApp.settle();
        planner.findViewById(R.id.tvCloseWayPointLocation).performClick();
        StartApp.settle();
        java.util.List<com.oblebex.rider.entity.WayPointInfo> points = states(planner).getRecordManager().getCurRecord();
        // Three points, with the searched place at index 1 between start and end.
        assertEquals(3, points.size());
        assertEquals(new com.oblebex.rider.entity.WayPointInfo(116.3893, 39.9254, "北海公园"), points.get(1));
    }

    /** The shown view whose text is this, or null. */
    static View withText(View v, String text) {
        // Hidden views and their children are skipped, so only text on screen matches;
        // contentEquals compares styled text by its characters.
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the view with this text, or the nearest clickable one holding it (a list row). */
    static void clickText(View root, String text) throws Exception {
        // Rows are often clickable where their text is not, so parents are climbed until one is. A
        // missing text throws here on a null view.
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
    }

    /** The detail of the listed route of this name. */
    static Activity openDetail(Activity main, String name) throws Exception {
        clickText(main.getWindow().getDecorView(), name);
        // The route detail started by that click is built and settled.
        Activity detail = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        return detail;
    }

    @Test
    public void detailShowsClimbAndSlopesCollectsAndDeletes() throws Exception {
        String mobile = "13900005555";
        // The first point is raised from 50 to 66 m, so the route opens with an 8 m drop to 58.
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19).replaceFirst("<ele>50<", "<ele>66<"), false, 0);
        Activity main = openRouteTab(mobile);
        Activity detail = openDetail(main, "西山环线");
        String screen = StartApp.describe(detail);
        assertTrue(screen, detail instanceof com.oblebex.rider.ui.activity.RoadBookDetailActivity);
        // 19 steps of 0.002 degrees north (4.23 km), the first 8 m down, 11 rising 8 m: one climb of 88 m from the second point.
        assertEquals(screen, "4.23", ((android.widget.TextView) detail.findViewById(R.id.tvTotalDistance)).getText().toString());
        assertEquals(screen, "88", ((android.widget.TextView) detail.findViewById(R.id.tvTotalClimb)).getText().toString());
        // The header row and the one climb.
        androidx.recyclerview.widget.RecyclerView slopes = detail.findViewById(R.id.slopRecyclerView);
        assertEquals(2, slopes.getAdapter().getItemCount());
        // Its detail charts the climb's own points, from the second point (222.4 m) on.
        slopes.getChildAt(1).findViewById(R.id.tvSlop).performClick();
        StartApp.settle();
        android.app.Dialog slope = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(222.4, ((com.github.mikephil.charting.charts.LineChart) slope.findViewById(R.id.slop_chart)).getData().getXMin(), 0.1);
        slope.findViewById(R.id.iv_close).performClick();

        android.widget.TextView favorite = detail.findViewById(R.id.tvFavorite);
        // Collect toggles: the first tap marks the route collected and the second takes it back.
        favorite.performClick();
        StartApp.settle();
        assertEquals(detail.getString(R.string.notes_collected), favorite.getText().toString());
        favorite.performClick();
        StartApp.settle();
        assertEquals(detail.getString(R.string.notes_collect), favorite.getText().toString());

        detail.findViewById(R.id.img_more).performClick();
        // Deleting goes through the more menu and a confirm dialog; the detail finishes and the
        // tab's list no longer holds the route.
        clickPopup(R.id.tvDelete);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.delete));
        assertTrue(detail.isFinishing());
        assertFalse(StartApp.describe(main).contains("西山环线"));
    }

    @Test
    public void searchByNameListsMatchingRoutes() throws Exception {
        String mobile = "13900006666";
        // The matching route belongs to another user and is found by part of its name, while this
        // user's own route stays out.
        RiderServer.putGpxRoute("13900007777", gpx("西山环线", 39.99, 116.19), false, 0);
        RiderServer.putGpxRoute(mobile, gpx("北海晨骑", 39.92, 116.39), false, 0);
        Activity main = openRouteTab(mobile);
        main.findViewById(R.id.ivSearch).performClick();
        Activity search = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((android.widget.EditText) search.findViewById(R.id.etInput)).setText("西山");
        StartApp.settle();
        String screen = StartApp.describe(search);
        assertTrue(screen, screen.contains("环线") && !screen.contains("北海晨骑"));

        // The search button opens the result list screen.
        search.findViewById(R.id.ivSearch).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity list = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        screen = StartApp.describe(list);
        assertTrue(screen, list instanceof com.oblebex.rider.ui.activity.SearchRoadBookListActivity);
        // The first tab: others' routes whose name holds the words.
        assertTrue(screen, screen.contains("西山环线") && !screen.contains("北海晨骑"));
    }

    @Test
    public void thirdAppIsBoundByItsRedirectSyncsItsRoutesAndIsUnbound() throws Exception {
        // A route kept on the third-party account, which the sync later brings in.
        RiderServer.putThirdPartyItem("13900008888", "STRAVA", gpx("Strava 午骑", 39.95, 116.30), false);
        Activity main = openRouteTab("13900008888");
        main.findViewById(R.id.ivAdd).performClick();
        clickPopup(R.id.tvAppSync);
        // Built through a controller so the test can pause and resume it; the bind state is
        // re-read after resume.
        org.robolectric.android.controller.ActivityController<com.oblebex.rider.ui.activity.ThirdAppActivity> apps =
                org.robolectric.Robolectric.buildActivity(com.oblebex.rider.ui.activity.ThirdAppActivity.class,
                        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        StartApp.settle();
        View root = apps.get().getWindow().getDecorView();
        assertTrue(StartApp.describe(apps.get()), withText(root, apps.get().getString(R.string.my_profile_not_bound)) != null);
        clickText(root, "Strava");
        // The authorize page, then its redirect back to the server, as the browser follows it.
        android.net.Uri authorize = Shadows.shadowOf(apps.get()).getNextStartedActivity().getData();
        // The test requests the redirect address itself, as a browser would; the server answers
        // 200, and the resumed list then reads bound.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(authorize.getQueryParameter("redirect_uri")).openConnection();
        assertEquals(200, c.getResponseCode());
        apps.pause().resume();
        StartApp.settle();
        assertTrue(StartApp.describe(apps.get()), withText(root, apps.get().getString(R.string.my_profile_bound)) != null);

        clickText(root, "Strava");
        // Tapping the bound app now opens its info screen.
        Activity info = StartApp.follow(Shadows.shadowOf(apps.get()).getNextStartedActivity());
        StartApp.settle();
        // Sync: the server files the routes kept on Strava, the dialog counts them, and the list shows them.
        info.findViewById(R.id.tvSync).performClick();
        StartApp.settle();
        android.app.Dialog sync = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.sync_count_status, 1, 0), ((android.widget.TextView) sync.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(info.getString(R.string.sync_finish), ((android.widget.TextView) sync.findViewById(R.id.tvDesc)).getText().toString());
        sync.findViewById(R.id.tvConfirm).performClick();
        StartApp.settle();
        assertTrue(StartApp.describe(info), withText(info.getWindow().getDecorView(), "Strava 午骑") != null);
        info.findViewById(R.id.tvUnbind).performClick();
        // Unbinding needs confirmation; the info screen finishes and the resumed list reads not
        // bound again.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.btn_confirm));
        assertTrue(info.isFinishing());
        apps.pause().resume();
        StartApp.settle();
        assertTrue(StartApp.describe(apps.get()), withText(root, apps.get().getString(R.string.my_profile_not_bound)) != null);
    }

    @Test
    public void climbsListShowsEachClimbUnderItsChartAndOpensOne() throws Exception {
        String mobile = "13900005555";
        // Four climbs of 88 m (11 rises of 8 m, then 5 drops of 16 m): more than the detail lists, so it links the list.
        StringBuilder g = new StringBuilder("<gpx><trk><name>四坡</name><trkseg>");
        // ele is appended before it changes. Points 0 to 11 rise from 50 to 138, points 12 to 16
        // fall to 58, and each 16-point cycle starts 8 m higher than the last.
        for (int i = 0, ele = 50; i < 64; ele += i % 16 < 11 ? 8 : -16, i++) {
            g.append("<trkpt lat=\"").append(39.99 + i * 0.002).append("\" lon=\"116.19\"><ele>").append(ele).append("</ele></trkpt>");
        }
        RiderServer.putGpxRoute(mobile, g.append("</trkseg></trk></gpx>").toString(), false, 0);
        // Row 0's button opens the full climb list screen.
        Activity detail = openDetail(openRouteTab(mobile), "四坡");
        ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.slopRecyclerView)).getChildAt(0).findViewById(R.id.tvSlop).performClick();
        Activity list = RidesTest.next();
        StartApp.settle();
        // The row showing 4 is the fourth climb; parents are climbed to the view that holds its
        // button.
        View row = withText(list.findViewById(R.id.recyclerView), "4");
        while (row.findViewById(R.id.tvSlop) == null) row = (View) row.getParent();
        row.findViewById(R.id.tvSlop).performClick();
        StartApp.settle();
        // The fourth climb's detail: its chart starts at its first point (48 steps of 222.4 m).
        android.app.Dialog slope = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(10675.2, ((com.github.mikephil.charting.charts.LineChart) slope.findViewById(R.id.slop_chart)).getData().getXMin(), 0.1);
    }

    @Test
    public void slopeRangeIsMovedAndSaved() throws Exception {
        String mobile = "13900009999";
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        Activity detail = openDetail(openRouteTab(mobile), "西山环线");
        androidx.recyclerview.widget.RecyclerView slopes = detail.findViewById(R.id.slopRecyclerView);
        slopes.getChildAt(1).findViewById(R.id.tvSlop).performClick();
        StartApp.settle();
        // The slope dialog's edit button opens the editor on the whole 96 m climb.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Activity edit = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        android.widget.TextView climb = edit.findViewById(R.id.tv_climb);
        assertTrue(StartApp.describe(edit), climb.getText().toString().contains("96"));
        // The climb runs to the last point (19); its end handle dragged to point 9 (points 222.4 m apart), then undone.
        com.oblebex.rider.widget.chart.EditableSlopChartView chart = edit.findViewById(R.id.chart_view);
        View selector = edit.findViewById(R.id.selector);
        com.github.mikephil.charting.charts.LineChart line = edit.findViewById(R.id.lineChart);
        // Chart x is metres along the route, so point p sits at p × 222.4 m; lo and px turn that
        // into a pixel on the selector overlay.
        float lo = line.getLowestVisibleX(), px = selector.getWidth() / (line.getHighestVisibleX() - lo);
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        float[] xs = {19, 14, 9, 9};
        // Down on point 19, moves to 14 and 9, then up at 9: the end handle follows the finger.
        for (int i = 0; i < 4; i++) {
            selector.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, actions[i], (xs[i] * 222.4f - lo) * px, selector.getHeight() / 2f, 0));
        }
        StartApp.settle();
        assertEquals(new kotlin.Pair<>(0, 9), chart.getSelectedRange());
        // Revoke undoes the drag, returning the whole range.
        edit.findViewById(R.id.tv_revoke).performClick();
        StartApp.settle();
        assertEquals(new kotlin.Pair<>(0, 19), chart.getSelectedRange());
        // The range dragged to points 2..9 on the chart: 7 steps of 8 m.
        chart.updateRange(new kotlin.Pair<>(2, 9));
        edit.findViewById(R.id.tv_save).performClick();
        StartApp.settle();
        assertTrue(StartApp.describe(edit), climb.getText().toString().contains("56"));
        // Restoring all slopes brings back the climb the server finds.
        edit.findViewById(R.id.tv_recovery).performClick();
        android.app.Dialog restore = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) restore.findViewById(R.id.radioGroup)).check(R.id.all_slop_btn);
        restore.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle();
        assertTrue(StartApp.describe(edit), climb.getText().toString().contains("96"));
    }

    @Test
    public void importedGpxBecomesARouteAndOpens() throws Exception {
        Activity main = openRouteTab("13900001212");
        main.findViewById(R.id.ivAdd).performClick();
        clickPopup(R.id.tvImportGPX);
        // The picked document: its name and content as a document provider gives them.
        android.net.Uri uri = android.net.Uri.parse("content://com.android.externalstorage.documents/document/ride.gpx");
        // The picker result holds only a URI. The name comes from a DISPLAY_NAME query and the
        // content from an input stream, both registered on the shadow resolver.
        android.database.MatrixCursor name = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
        name.addRow(new Object[]{"ride.gpx"});
        org.robolectric.shadows.ShadowContentResolver resolver = Shadows.shadowOf(main.getContentResolver());
        // setCursor takes a BaseCursor, so this one forwards row reads to the MatrixCursor holding
        // the name; close does nothing, so the row stays readable.
        resolver.setCursor(uri, new org.robolectric.fakes.BaseCursor() {
            @Override public boolean moveToFirst() { return name.moveToFirst(); }
            @Override public int getColumnIndex(String c) { return name.getColumnIndex(c); }
            @Override public String getString(int i) { return name.getString(i); }
            @Override public void close() {}
        });
        resolver.registerInputStream(uri, new java.io.ByteArrayInputStream(gpx("玉渊潭", 39.91, 116.31).getBytes("UTF-8")));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // The import asks for a document through ACTION_OPEN_DOCUMENT, answered here with the
        // prepared URI.
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(uri));
        StartApp.settle();
        android.content.Intent next;
        // Queued intents without a component are skipped until the explicit detail intent turns
        // up; an empty queue would end in a null pointer.
        do next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); while (next.getComponent() == null);
        Activity detail = org.robolectric.Robolectric.buildActivity(com.oblebex.rider.ui.activity.RoadBookDetailActivity.class, next).setup().get();
        StartApp.settle();
        assertTrue(StartApp.describe(detail), StartApp.describe(detail).contains("玉渊潭"));
        // The imported route also appears in the tab's list.
        assertTrue(StartApp.describe(main).contains("玉渊潭"));
    }

    @Test
    public void detailSharesItsGpx() throws Exception {
        String mobile = "13900001414";
        RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        Activity detail = openDetail(openRouteTab(mobile), "西山环线");
        detail.findViewById(R.id.tvShare).performClick();
        // Sharing starts a wrapping intent; the send intent inside holds the file as EXTRA_STREAM.
        android.content.Intent send = Shadows.shadowOf(detail).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        android.net.Uri gpx = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        String text = new String(detail.getContentResolver().openInputStream(gpx).readAllBytes(), "UTF-8");
        // Twenty trkpt tags split the text into 21 pieces, so every point is exported.
        assertTrue(text, text.contains("<name>西山环线</name>") && text.split("<trkpt").length == 21);
    }

    @Test
    public void stageScoresAreTheRidesOverItByYearAndOpenARide() throws Exception {
        String mobile = "13900001515";
        // true makes the route a stage, scored against the rides that cover it.
        long stage = RiderServer.putGpxRoute(mobile, gpx("香山爬坡", 39.99, 116.19), true, 0);
        double[] start = {39.99, 116.19};
        com.oblebex.rider.server.Rides.addFit(mobile, "old.fit", RideFit.ride(start, java.time.Instant.parse("2025-05-01T08:00:00Z"), 600, 200));
        String ride = com.oblebex.rider.server.Rides.addFit(mobile, "new.fit", RideFit.ride(start, java.time.Instant.now().minusSeconds(3600), 600, 200));
        // Starting at latitude 39.5, about 54 km south of the stage, this ride never reaches it
        // and is not scored.
        com.oblebex.rider.server.Rides.addFit(mobile, "elsewhere.fit", RideFit.ride(new double[]{39.5, 116.19}, java.time.Instant.now().minusSeconds(7200), 600, 200));
        openRouteTab(mobile);
        // The detail is opened directly with the stage's id and isRoadBook false.
        Activity detail = StartApp.follow(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.oblebex.rider.ui.activity.RoadBookDetailActivity.class)
                .putExtra("id", stage).putExtra("isRoadBook", false));
        StartApp.settle();
        // 4226 m north from its start: the rides at 8.333 m/s are within 30 m of its end after 504 s.
        android.widget.TextView pr = detail.findViewById(R.id.tvPRScore);
        assertEquals(StartApp.describe(detail), "00:08:24", pr.getText().toString());
        // The PR opens the scores screen.
        pr.performClick();
        Activity scores = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        com.google.android.material.tabs.TabLayout years = scores.findViewById(R.id.tabLayout);
        // Two year tabs: the current year, and the earlier ride's year second.
        assertEquals(2, years.getTabCount());
        assertEquals("2025", years.getTabAt(1).getText().toString());
        String screen = StartApp.describe(scores);
        // 8:24 is the 504 s time; 30.2 is 4226 m over 504 s, which is 8.385 m/s or about 30.2
        // km/h.
        assertTrue(screen, screen.contains("8:24") && screen.contains("30.2"));
        scores.findViewById(R.id.iv_2_detail).performClick();
        StartApp.settle();
        android.content.Intent open = Shadows.shadowOf(scores).getNextStartedActivity();
        // The detail button opens the recent ride, matched by the id Rides.addFit returned.
        assertEquals(ride, ((com.oblebex.rider.entity.Record) open.getParcelableExtra("record")).getId());
    }

    @Test
    public void routeIsSentFromItsDetailToTheDevice() throws Exception {
        com.oblebex.rider.device.BikeComputer m5 = com.oblebex.rider.device.StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
        long id = RiderServer.putGpxRoute("13900002222", gpx("西山环线", 39.99, 116.19), false, 0);
        com.oblebex.rider.ui.activity.MainActivity main = M5DeviceTest.pairedM5(m5);
        main.getNavigationView().setSelectedItemId(R.id.action_route);
        StartApp.settle();
        Activity detail = openDetail(main, "西山环线");
        detail.findViewById(R.id.tvSend).performClick();
        StartApp.settle();
        // The sent route is written as <id>.crbr: a header line of @-separated fields, then the
        // GPX XML. 4226.0 and 96 are the gpx helper's distance and climb.
        java.io.File sent = new java.io.File(m5.folder, id + ".crbr");
        assertTrue(StartApp.describe(detail), sent.isFile());
        String file = new String(java.nio.file.Files.readAllBytes(sent.toPath()), "UTF-8");
        assertTrue(file, file.startsWith("西山环线_1@1@SELF@4226.0@96\n<?xml"));
    }

    @Test
    public void deviceRoutesAreCheckedRenamedUploadedAndDeleted() throws Exception {
        com.oblebex.rider.device.BikeComputer m5 = com.oblebex.rider.device.StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
        String mobile = "13900002222";
        long a = RiderServer.putGpxRoute(mobile, gpx("西山环线", 39.99, 116.19), false, 0);
        long b = RiderServer.putGpxRoute(mobile, gpx("北海晨骑", 39.92, 116.39), false, 0);
        // The device holds a under the name it had before (name version 0), b as it is, and c made on the device.
        StartApp.prepareHost();
        String fileA = new String(new java.net.URL("http://localhost:18080/files/" + a + ".crbr").openStream().readAllBytes(), "UTF-8");
        // The header's name and the field after it are rewritten, so the device's copy of a is
        // behind the server.
        java.nio.file.Files.write(new java.io.File(m5.folder, a + ".crbr").toPath(), fileA.replace("西山环线_1@1@", "旧名_1@0@").getBytes("UTF-8"));
        java.nio.file.Files.write(new java.io.File(m5.folder, b + ".crbr").toPath(), new java.net.URL("http://localhost:18080/files/" + b + ".crbr").openStream().readAllBytes());
        // A route held only on the device, under id 9000.
        java.nio.file.Files.write(new java.io.File(m5.folder, "9000.crbr").toPath(), ("骑行_1@1@SELF@4225.0@96\n" + gpx("玉渊潭", 39.91, 116.31)).getBytes("UTF-8"));
        com.oblebex.rider.ui.activity.MainActivity main = M5DeviceTest.pairedM5(m5);
        main.findViewById(R.id.tvRoadBook).performClick();
        Activity list = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        String screen = StartApp.describe(list);
        // All three device routes are listed under the names their files hold.
        assertTrue(screen, screen.contains("旧名") && screen.contains("北海晨骑") && screen.contains("骑行"));
        for (String name : new String[]{"旧名", "骑行"}) {
            // Climb to the item view, the one whose parent is the RecyclerView.
            View row = withText(rows, name);
            while (row.getParent() != rows) row = (View) row.getParent();
            // Each flagged row's action is confirmed: the old name is brought up to date from the
            // server and the device-only route is uploaded.
            row.findViewById(R.id.iv_action).performClick();
            clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.btn_confirm));
            StartApp.settle();
        }
        screen = StartApp.describe(list);
        assertTrue(screen, screen.contains("西山环线") && !screen.contains("旧名"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(m5.folder, a + ".crbr").toPath()), "UTF-8").startsWith("西山环线_1@1@"));
        // The server now has three routes, with the device's own route last.
        assertEquals(java.util.List.of("西山环线", "北海晨骑", "玉渊潭"), RiderServer.routeNames(mobile));
        View row = withText(rows, "北海晨骑");
        while (row.getParent() != rows) row = (View) row.getParent();
        // Deleting a row removes its file from the device folder.
        row.findViewById(R.id.delete_btn).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.btn_confirm));
        StartApp.settle();
        assertFalse(new java.io.File(m5.folder, b + ".crbr").exists());
        assertFalse(StartApp.describe(list).contains("北海晨骑"));
    }

    @Test
    public void thirdAppRoutesAreSyncedToTheDevice() throws Exception {
        com.oblebex.rider.device.BikeComputer m5 = com.oblebex.rider.device.StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
        RiderServer.putThirdPartyItem("13900002222", "STRAVA", gpx("Strava 晨骑", 39.95, 116.30), false);
        com.oblebex.rider.ui.activity.MainActivity main = M5DeviceTest.pairedM5(m5);
        // Strava bound: its authorize page redirects to the server with the user's token.
        new java.net.URL("http://localhost:18080/cdzn-app/v1/app/cycle/user/strava/bind/"
                + com.oblebex.rider.model.GlobalValue.INSTANCE.getUserToken()).openStream().close();
        main.findViewById(R.id.tvRoadBook).performClick();
        androidx.fragment.app.FragmentActivity list = (androidx.fragment.app.FragmentActivity) StartApp.follow(
                Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The second page of the list is shown before its sync button is looked for.
        StartApp.settle();
        ((androidx.viewpager2.widget.ViewPager2) list.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        StartApp.settle();
        for (androidx.fragment.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            // ViewPager2 keeps neighbouring pages created, so only the resumed fragment's sync
            // button is clicked.
            if (f.isResumed()) f.requireView().findViewById(R.id.iv_sync).performClick();
        }
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.btn_confirm));
        // Settled three times so work posted during earlier settles also finishes.
        for (int i = 0; i < 3; i++) StartApp.settle();
        // The third fragment in the manager is taken as the sync dialog.
        View dialog = ((androidx.fragment.app.DialogFragment) list.getSupportFragmentManager().getFragments().get(2)).requireView();
        assertEquals(list.getString(R.string.sync_count_status, 1, 0), ((android.widget.TextView) dialog.findViewById(R.id.tvProgress)).getText().toString());
        // Exactly one .crbr file reached the device, headed with the third-party source.
        java.io.File[] sent = m5.folder.listFiles((d, n) -> n.endsWith(".crbr"));
        assertEquals(1, sent.length);
        assertTrue(new String(java.nio.file.Files.readAllBytes(sent[0].toPath()), "UTF-8").startsWith("Strava 晨骑_1@1@STRAVA@"));
        dialog.findViewById(R.id.tvConfirm).performClick();
        StartApp.settle();
        assertTrue(StartApp.describe(list), StartApp.describe(list).contains("Strava 晨骑"));
    }

    @Test
    public void stagePersonalBestIsSentToTheDevice() throws Exception {
        com.oblebex.rider.device.BikeComputer m5 = com.oblebex.rider.device.StandInDevices.bikeComputer(tmp.newFolder(), "OBLEBEX M5 1A2B3", "C0:FF:EE:00:5A:2B");
        String mobile = "13900002222";
        StartApp.prepareHost();
        long stage = RiderServer.putGpxRoute(mobile, gpx("香山爬坡", 39.99, 116.19), true, 0);
        // Stages use the .crbs extension; the server's copy is placed on the device first.
        java.io.File onDevice = new java.io.File(m5.folder, stage + ".crbs");
        java.nio.file.Files.write(onDevice.toPath(), new java.net.URL("http://localhost:18080/files/" + stage + ".crbs").openStream().readAllBytes());
        // A ride over the stage since it was sent: the device's stage has no PR yet.
        com.oblebex.rider.server.Rides.addFit(mobile, "pr.fit", RideFit.ride(new double[]{39.99, 116.19}, java.time.Instant.now().minusSeconds(3600), 600, 200));
        com.oblebex.rider.ui.activity.MainActivity main = M5DeviceTest.pairedM5(m5);
        main.findViewById(R.id.tvStage).performClick();
        Activity list = StartApp.follow(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StartApp.settle();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recycler_view);
        View row = withText(rows, "香山爬坡");
        while (row.getParent() != rows) row = (View) row.getParent();
        // Confirming the row's action rewrites the header of the device file.
        row.findViewById(R.id.iv_action).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.btn_confirm));
        StartApp.settle();
        String line = new String(java.nio.file.Files.readAllBytes(onDevice.toPath()), "UTF-8").split("\n")[0];
        // The updated first line ends with the best time, 00:08:24 for 504 s.
        assertEquals("香山爬坡_1@1@SELF@4226.0@96@00:08:24", line);
    }
}
