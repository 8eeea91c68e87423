/*
 * Runs the app's network tasks against a local ApiServer and checks what their callbacks report. A
 * server is started before each test and stopped after it. Every callback appends its outcome to
 * results, and await polls until a new entry appears. share and nearby wrap the sharing and
 * nearby-search tasks, so most tests share a spot, read it back, then change or rank it and read
 * it again.
 */
package com.pelsania.sharewifi.network;

import static com.pelsania.sharewifi.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelsania.sharewifi.AppHost;
import com.pelsania.sharewifi.api.RankingEntry;
import com.pelsania.sharewifi.api.WifiInfo2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private static final double LATI = 37.555242;
    private static final double LONGI = 126.969010;

    private ApiServer server;
    /**
     * Collects every callback's outcome in arrival order; await finds a task's result by index, so
     * tests run one task at a time except where they wait for a count.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the task's callback and gives what it reported. */
    private Object await() throws InterruptedException {
        // Counts the entries, waits for one more, and returns the first entry added since that
        // count.
        int before = results.size();
        waitFor(() -> results.size() > before);
        return results.get(before);
    }

    private void share(String ssid, String guid) throws InterruptedException {
        // Longitude goes before latitude here, the order the position checks depend on; the
        // password is pw- plus the SSID, which the tests read back as the remarks.
        new ProfileUpdateTask("WPA2", ssid, String.valueOf(LONGI), String.valueOf(LATI), "pw-" + ssid, guid, results::add).execute();
        assertEquals(true, await());
    }

    @SuppressWarnings("unchecked")
    private List<WifiInfo2> nearby(double lati, double longi) throws InterruptedException {
        // Only the list is kept, and it is null when the search failed, as
        // withNoServerTasksReportFalse expects.
        new NearbySpotsTask(lati, longi, 1000, (success, spots) -> results.add(spots)).execute();
        return (List<WifiInfo2>) await();
    }

    @Test
    public void sharedSpotIsFoundNearItsPointOnly() throws Exception {
        share("Cafe", "g1");
        WifiInfo2 spot = nearby(LATI, LONGI).get(0);
        assertEquals("Cafe", spot.getSsid());
        assertEquals("WPA2", spot.getSecurityType());
        assertEquals("pw-Cafe", spot.getRemarks());
        assertEquals(LATI, spot.getLatitude(), 1e-9);
        assertEquals(LONGI, spot.getLongitude(), 1e-9);
        assertEquals(0, spot.getRatingCount());

        // 0.04° of longitude at latitude 37.56° is about 0.04 × 111.3 km × cos 37.56° ≈ 3.5 km
        // east, which must fall outside a radius of 1000.
        assertTrue(nearby(LATI, LONGI + 0.04).isEmpty());
    }

    @Test
    public void ratingsGiveTheirMeanAndCount() throws Exception {
        share("Cafe", "g1");
        int pid = nearby(LATI, LONGI).get(0).getWifiId();
        new RatingSubmitTask(pid, 4f, results::add).execute();
        assertEquals(true, await());
        new RatingSubmitTask(pid, 1f, results::add).execute();
        assertEquals(true, await());

        WifiInfo2 spot = nearby(LATI, LONGI).get(0);
        // (4 + 1) / 2 = 2.5 is exact in float, so no tolerance is needed.
        assertEquals(2.5f, spot.getRating(), 0f);
        assertEquals(2, spot.getRatingCount());
    }

    @Test
    public void deviceRegisterCorrectsSecurityTypeAndRemarks() throws Exception {
        share("Cafe", "g1");
        int pid = nearby(LATI, LONGI).get(0).getWifiId();
        new DeviceRegisterTask(String.valueOf(pid), "WEP", "new-pw", results::add).execute();
        assertEquals(true, await());

        WifiInfo2 spot = nearby(LATI, LONGI).get(0);
        assertEquals("WEP", spot.getSecurityType());
        assertEquals("new-pw", spot.getRemarks());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rankingCountsSpotsSharedUnderEachLoggedInGid() throws Exception {
        // g1 shares one spot and g2 two; the logins name g1 alice and g2 bob, so bob with 2 must
        // come ahead of alice with 1.
        share("Cafe", "g1");
        share("Library", "g2");
        share("Station", "g2");
        new LoginTask("alice", "g1", results::add).execute();
        assertEquals(true, await());
        new LoginTask("bob", "g2", results::add).execute();
        assertEquals(true, await());

        new CategoryListTask(1, (success, list) -> results.add(list)).execute();
        List<RankingEntry> ranking = (List<RankingEntry>) await();
        assertEquals(2, ranking.size());
        assertEquals("bob", ranking.get(0).userId);
        assertEquals(2, ranking.get(0).count);
        assertEquals("alice", ranking.get(1).userId);
        assertEquals(1, ranking.get(1).count);
    }

    @Test
    public void withNoServerTasksReportFalse() throws Exception {
        // With the server stopped, the login reports false and the search reports a null list.
        server.stop();
        new LoginTask("alice", "g1", results::add).execute();
        assertEquals(false, await());
        assertNull(nearby(LATI, LONGI));
    }

    @Test
    public void errorStatusesReportFalse() throws Exception {
        // Moves the tasks' base address to missing/ under the server, where every call is expected
        // to get an error status.
        System.setProperty("sharewifi.server", server.address() + "missing/");
        new LoginTask("alice", "g1", results::add).execute();
        new ProfileUpdateTask("WPA2", "Cafe", "1", "2", "pw", "g1", results::add).execute();
        new RatingSubmitTask(1, 4f, results::add).execute();
        new DeviceRegisterTask("1", "WEP", "pw", results::add).execute();
        // These two callbacks add the success flag instead of the data, so all six results are
        // Booleans.
        new NearbySpotsTask(LATI, LONGI, 1000, (success, spots) -> results.add(success)).execute();
        new CategoryListTask(1, (success, list) -> results.add(success)).execute();
        // The six tasks run at once and may finish in any order, so the test waits for the count,
        // and all six values must be false.
        waitFor(() -> results.size() == 6);
        assertEquals(Arrays.asList(false, false, false, false, false, false), results);
    }
}
