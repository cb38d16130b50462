/*
 * Robolectric tests that drive the real launcher activity: each builds a BaseActivity, finds its
 * StoreFragment and reads logged analytics from the g1_2 client's task list. Helpers tap grid
 * cells by index and then idle the main looper so posted work runs, print the newest event as
 * origin:name, and reduce a popup's images to group initials. The tests cover the layout, the
 * purchase and status flow, dismissal, posting off the UI thread, image choice by group and
 * settings, leaving the screen, event validation and transport scheduling.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.*;
import app.analytics.AnalyticsEventLogger;
import app.analytics.validation.EventValidator;
import app.iap.popup.*;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.*;
import core.BaseActivity;
import events.*;
import grid.PackImageAdapter;
import java.util.*;
import java.util.logging.*;
import java.util.stream.Collectors;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import scheduling.EventScheduler;
import store.LocalEventStore;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity, brought to
     * the resumed state by setup.
     */
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    /**
     * Found under the content id that BaseActivity.onCreate added it with.
     */
    StoreFragment store = (StoreFragment)activity.getFragmentManager().findFragmentById(android.R.id.content);
    MPAppSession app = MPAppSession.from(activity);
    /**
     * The very list the client appends to, so it grows as later events are logged.
     */
    List<b1_2> events = ((g1_2)app.getMeasurementContext().measurementClient).tasks;

    void set(String key)
    {
        // Writes true, except pack_images, which gets false, so each switch moves off its default;
        // commit writes at once, so the next read sees it.
        app.getMeasurementContext().preferences.edit().putBoolean(key, !key.equals("pack_images")).commit();
    }

    ViewGroup view(int index)
    {
        // Child of the store screen: 0 back, 1 close, 2 the scroll view holding the grid.
        return (ViewGroup)((ViewGroup)store.getView()).getChildAt(index);
    }

    /**
     * Clicks the grid cell at a position, idles the main looper and returns the popup the store
     * kept; position 1 is kannada.vowels, 2 kannada.alphanum, 7 kannada.numbers.
     */
    IapPurchasePopup tap(int position)
    {
        ((ViewGroup)view(2).getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return store.popup;
    }

    String last()
    {
        // The newest event as origin:name, such as fp:m_ia_pi_1.
        return events.get(events.size() - 1).origin + ":" + events.get(events.size() - 1).name;
    }

    String groups(IapPurchasePopup popup)
    {
        // The first letter of each image's group, so eight Vowels then eight Letters images give
        // VVVVVVVVLLLLLLLL.
        return ((PackImageAdapter)popup.gridView.getAdapter()).images.stream().map(i -> i.group.substring(0, 1)).collect(Collectors.joining());
    }

    /**
     * Clicks a screen control, then checks that the activity is finishing, the active session was
     * replaced and the page event logged.
     */
    void leaves(int control, String page)
    {
        MPAppSession.Session session = app.getActiveSession();
        ((ViewGroup)store.getView()).getChildAt(control).performClick();
        assertTrue(activity.isFinishing());
        assertNotSame(session, app.getActiveSession());
        assertEquals("fp:" + page, last());
    }

    @Test
    public void launcherShowsTheStoreWithHeadersOnFullRows()
    {
        // The manifest's launcher must be BaseActivity.
        assertEquals(BaseActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        ViewGroup grid = (ViewGroup)view(2).getChildAt(0);
        // Twelve cells: four group headers, each followed by two packs.
        assertEquals(12, grid.getChildCount());
        // Vowels, then its two packs on the next row, then Consonants on a row of its own.
        int[] tops = {grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop(), grid.getChildAt(2).getTop(), grid.getChildAt(3).getTop()};
        assertTrue(tops[0] < tops[1] && tops[1] == tops[2] && tops[2] < tops[3]);
    }

    @Test
    public void tappedPackIsOfferedAndBuyingShowsUnpaidStatus()
    {
        // kannada.vowels: the message joins its full and free texts with the price.
        IapPurchasePopup popup = tap(1);
        assertTrue(popup.dialog.isShowing());
        assertEquals("Unlock all 16 vowels. Free: 4 vowels. Price: $0.99.", popup.messageText.getText().toString());
        assertEquals(View.VISIBLE, popup.purchaseContainer.getVisibility());
        assertEquals(View.GONE, popup.cancelButton.getVisibility());
        // Showing the offer logs an event under origin fp.
        assertEquals("fp:m_ia_pi_1", last());

        // purchase returns false here, so the unpaid text shows, the purchase area hides and
        // cancel appears.
        popup.purchaseContainer.performClick();
        assertEquals("Purchase not completed.", popup.messageText.getText().toString());
        assertEquals(View.GONE, popup.purchaseContainer.getVisibility());
        assertEquals(View.VISIBLE, popup.cancelButton.getVisibility());
        // Second newest, so another event is logged right after the status event.
        assertEquals("iap2_status", events.get(events.size() - 2).name);
    }

    @Test
    public void cancelAndBackgroundTapDismissThePopup()
    {
        IapPurchasePopup popup = tap(7);
        popup.purchaseContainer.performClick();
        // Cancel shows only after the status, so the purchase click has to come first.
        popup.cancelButton.performClick();
        assertFalse(popup.dialog.isShowing());
        assertEquals("fp:iap2_popup_dismiss", last());

        // Each tap builds a new popup; the dismissed one is not reused.
        popup = tap(7);
        // Tapping the popup's root view dismisses it as well.
        popup.rootView.performClick();
        assertFalse(popup.dialog.isShowing());
    }

    @Test
    public void statusOffTheUiThreadIsPosted() throws Exception
    {
        set("off_ui_thread");
        // With off_ui_thread on, showStatus called from another thread posts its work to the main
        // looper.
        IapPurchasePopup popup = tap(1);
        Thread thread = new Thread(() -> popup.showStatus("Done", "kannada.numbers", "status"));
        thread.start();
        thread.join();
        // The post has not run yet, so the text is still the old one.
        assertNotEquals("Done", popup.messageText.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Done", popup.messageText.getText().toString());
        // The status for kannada.numbers also reloaded the grid: eight Numbers images.
        assertEquals("NNNNNNNN", groups(popup));
    }

    @Test
    public void packImagesFollowTheGroupsAndSetting()
    {
        // kannada.alphanum shows eight Vowels images, then eight from Letters.
        IapPurchasePopup popup = tap(2);
        assertEquals("VVVVVVVVLLLLLLLL", groups(popup));
        // Loading by the group name Letters puts that group's images first.
        popup.loadPackImages("Letters");
        assertEquals("LLLLLLLLVVVVVVVV", groups(popup));

        set("alphanum_preferred");
        // With alphanum_preferred on, the same pack shows Consonants, then Numbers.
        assertEquals("CCCCCCCCNNNNNNNN", groups(tap(2)));
        app.getPurchases().getPurchasedPacks().add("kannada.vowels");
        // Once kannada.vowels is owned, the Vowels-first order returns even with the switch on.
        assertEquals("VVVVVVVVLLLLLLLL", groups(tap(2)));

        set("pack_images");
        // With pack_images off, the image grid is hidden and the offer logs m_ia_pi_0 instead of
        // m_ia_pi_1.
        assertEquals(View.GONE, tap(2).gridView.getVisibility());
        assertEquals("fp:m_ia_pi_0", last());
    }

    @Test
    public void backLeavesTheStore()
    {
        leaves(0, "back");
    }

    @Test
    public void closeLeavesTheScreen()
    {
        leaves(1, "close");
    }

    @Test
    public void validatorDropsRefusedEvents()
    {
        // 26 keys, one more than the validator allows.
        Bundle large = new Bundle();
        for(int i = 0; i < 26; i++)
        {
            large.putInt("k" + i, i);
        }
        AnalyticsEventLogger logger = AnalyticsEventLogger.instance;
        // Each name breaks one rule: empty, a leading digit, a hyphen, 41 characters, or a refused
        // prefix.
        for(String name : new String[] {"", "1st", "bad-name", "a".repeat(41), "firebase_x", "google_x", "ga_x"})
        {
            logger.logEvent(name, null);
        }
        logger.logEvent("large", large);
        // Blocking origin fp refuses even a valid name; the set is static, so it is cleared before
        // the next check.
        EventValidator.blockedOrigins.add("fp");
        logger.logEvent("blocked", null);
        EventValidator.blockedOrigins.clear();
        assertEquals(0, events.size());
        // 40 characters ending in an underscore, the longest name allowed.
        logger.logEvent("a".repeat(39) + "_", null);
        assertEquals(1, events.size());
    }

    @Test
    public void transportEventsAreDecoratedAndStored()
    {
        List<String> logged = new ArrayList<>();
        // Added to the static logger and never removed, so it stays for later tests in the same
        // process.
        EventScheduler.LOGGER.addHandler(new StreamHandler()
        {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
        });
        LocalEventStore local = new LocalEventStore();
        // upload maps to UploadBackend and other to a bare Backend; none is not registered.
        EventScheduler scheduler = new EventScheduler(Map.of("upload", new upload.UploadBackend(), "other", new backends.Backend() {}), local);
        TransportEvent event = new TransportEvent(new byte[] {1}, Map.of("k", "v"));
        List<Exception> reported = new ArrayList<>();
        for(String name : new String[] {"upload", "none", "other"})
        {
            // Run directly on the test thread in mode 1, once per target name, each reporting to
            // the same list.
            new PopupUpdateTask(scheduler, new TransportTarget(name), (callbacks.ScheduleCallback)reported::add, event, 1).run();
        }

        // Only the upload target's event reaches the store.
        assertEquals(1, local.events.size());
        TransportEvent stored = local.events.values().iterator().next().get(0);
        assertSame(event.payload, stored.payload);
        // The stored event gains sdk and model fields; 35 is the SDK level the test runs on.
        assertEquals(Map.of("k", "v", "sdk", "35", "model", Build.MODEL), stored.fields);
        // The unregistered name is logged first, then the failure for other.
        assertEquals(List.of("Transport backend 'none' is not registered"), logged.subList(0, 1));
        assertTrue(logged.get(1).startsWith("Error scheduling event"));
        assertEquals(3, reported.size());
        assertNull(reported.get(0));
        assertTrue(reported.get(1) instanceof IllegalArgumentException);
        assertTrue(reported.get(2) instanceof ClassCastException);
    }
}
