/*
 * Robolectric tests for the vault home screen. open() marks the vault as created and drives the
 * activity to resumed, skipping first-time setup; started and startedUri pop the next launched
 * intent, so each call checks a different launch. The tests cover the background setup and
 * rotation during it, the four list buttons against real folders on disk, the share and rate
 * links, the rating prompt on the fourth open, the order of full-screen ads, the banner, and
 * settings being blocked while an ad shows.
 */
package com.belrazo.torchvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.File;

import utils.AdManager;
import utils.PreferenceStore;
import utils.VaultStorage;

@RunWith(RobolectricTestRunner.class)
public class VaultActivityTest {

    /**
     * The Play Store app link the rate actions are expected to try first.
     */
    static final String STORE = "market://details?id=com.belrazo.torchvault";

    Application app = RuntimeEnvironment.getApplication();
    PreferenceStore preferences = PreferenceStore.getInstance(app);
    /**
     * The same path VaultStorage builds, so the test can seed and inspect the vault directly.
     */
    File vault = new File(app.getExternalFilesDir(null), "vault");

    static void resetAds() {
        // These flags are static and outlive a test, so every test starts with them false.
        AdManager.adsInitialized = AdManager.adShown = AdManager.adShowing = false;
        AdManager.interstitialLoaded = AdManager.unityAdLoaded = false;
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // launches in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() {
        resetAds();
    }

    ActivityController<VaultActivity> open() {
        preferences.putBoolean(PreferenceStore.VAULT_CREATED, true);
        return Robolectric.buildActivity(VaultActivity.class).create().start().resume();
    }

    String startedUri(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void firstOpenCreatesVaultInBackgroundBehindProgressDialog() throws Exception {
        Robolectric.setupActivity(VaultActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Setup runs off the main thread. The loop polls up to 500 times 10 ms, about 5 s, idling
        // the main looper so the posted completion can close the dialog.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertTrue(preferences.getBoolean(PreferenceStore.VAULT_CREATED, false));
        // These match VaultStorage's createDefaultFolders plus the .nomedia marker from
        // finishSetup.
        for (String folder : new String[]{"images/Default", "videos/Default", "audios/Default", "notes", ".nomedia"}) {
            assertTrue(folder, new File(vault, folder).exists());
        }
    }

    @Test
    public void rotationDuringSetupLeavesClosedDialogAlone() throws Exception {
        ActivityController<VaultActivity> controller = Robolectric.buildActivity(VaultActivity.class).create().start().resume();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // On a device the old activity's windows close with it.
        WindowManagerGlobal.getInstance().removeView(dialog, true);
        // The original activity's setup keeps running; its result must still be saved although its
        // dialog window is gone.
        controller.recreate();
        // .nomedia is the last file setup writes, so its presence means the disk work is done; the
        // extra 50 ms and the idle then let the completion run on the main thread.
        for (int i = 0; i < 500 && !new File(vault, ".nomedia").exists(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean(PreferenceStore.VAULT_CREATED, false));
    }

    @Test
    public void buttonsOpenScreensListingTheirKindOnDisk() throws Exception {
        // Seeds each kind with the Default folders, one extra folder per media kind and one note
        // file.
        new VaultStorage(app).createDefaultFolders();
        for (String kind : new String[]{"images", "videos", "audios"}) {
            new File(vault, kind + "/" + kind + " trip").mkdir();
        }
        new File(vault, "notes/todo.txt").createNewFile();
        VaultActivity activity = open().get();

        StringBuilder listed = new StringBuilder();
        for (int button : new int[]{R.id.imageFoldersButton, R.id.videoFoldersButton, R.id.audioFoldersButton, R.id.notesButton}) {
            activity.findViewById(button).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Each launched intent is built into its screen; the content view's first child is the
            // ListView that VaultListActivity sets.
            ViewGroup content = Robolectric.buildActivity(screen, intent).setup().get().findViewById(android.R.id.content);
            ListView list = (ListView) content.getChildAt(0);
            for (int i = 0; i < list.getCount(); i++) {
                listed.append(list.getItemAtPosition(i)).append(',');
            }
        }
        assertEquals("Default,images trip,Default,videos trip,Default,audios trip,todo.txt,", listed.toString());
    }

    @Test
    public void shareSendsLinkAndRateFallsBackToWebWithoutStore() {
        VaultActivity activity = open().get();
        activity.findViewById(R.id.shareButton).performClick();
        // Share goes through a chooser that wraps the send intent carrying the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.belrazo.torchvault"));

        activity.findViewById(R.id.rateButton).performClick();
        // Without activity checks the market link starts directly.
        assertEquals(STORE, startedUri(activity));

        String web = "http://play.google.com/store/apps/details?id=com.belrazo.torchvault";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
                ShadowResolveInfo.newResolveInfo("Browser", "browser", "Browser"));
        // checkActivities(true) makes a start with no matching activity fail, so the market link
        // fails and the screen falls back to the registered web link.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.rateButton).performClick();
        assertEquals(web, startedUri(activity));
    }

    @Test
    public void fourthOpenResetsCountAndAsksForRating() {
        // A count of 3 makes this open the fourth, so the count returns to 0 and the rating dialog
        // shows.
        preferences.putInt(PreferenceStore.OPEN_COUNT, 3);
        VaultActivity activity = open().get();
        assertEquals(0, preferences.getInt(PreferenceStore.OPEN_COUNT, -1));
        assertTrue(activity.rateDialog.isShowing());

        ((CheckBox) activity.rateDialog.findViewById(R.id.show_rate_again)).setChecked(true);
        // With show_rate_again checked, rating stores RATE_DONE and opens the store link.
        activity.rateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean(PreferenceStore.RATE_DONE, false));
        assertEquals(STORE, startedUri(activity));
    }

    @Test
    public void resumeShowsOneFullScreenAdInterstitialFirst() {
        // Ads are initialized before opening so the first resume has loaded ads to show.
        AdManager.init(app);
        ActivityController<VaultActivity> controller = open();
        // The first resume shows the interstitial: adShown is set and its full-screen callback has
        // set adShowing.
        assertTrue(AdManager.adShown && AdManager.adShowing);
        // Idling delivers the dismissal, which clears adShowing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.adShowing);

        // adShown stays set, so another resume shows no ad.
        controller.pause().resume();
        assertFalse(AdManager.adShowing);

        // With adShown cleared and no interstitial loaded, the next resume falls back to the Unity
        // ad: adShown is set again, but adShowing stays false because only the interstitial's
        // callback sets it.
        AdManager.adShown = AdManager.interstitialLoaded = false;
        controller.pause().resume();
        assertTrue(AdManager.adShown);
        assertFalse(AdManager.adShowing);
    }

    @Test
    public void bannerShowsOnceLoaded() {
        View banner = open().get().findViewById(R.id.banner);
        // The banner starts GONE and becomes visible only once its load is delivered on the main
        // looper.
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void settingsDoNotOpenWhileAdShows() {
        VaultActivity activity = open().visible().get();
        MenuItem settings = activity.toolbar.getMenu().findItem(R.id.settingMenu);
        // While adShowing is true, choosing settings starts nothing; once it is cleared, the same
        // item opens SettingsActivity.
        AdManager.adShowing = true;
        activity.onOptionsItemSelected(settings);
        assertNull(shadowOf(activity).getNextStartedActivity());

        AdManager.adShowing = false;
        activity.onOptionsItemSelected(settings);
        assertEquals(SettingsActivity.class.getName(), started(activity));
    }
}
