/*
 * Runs the vault home screen. onCreate binds the toolbar and buttons, adds one to the stored open
 * count, wires each button to a folder screen, the share sheet or the store page, and starts a
 * banner that stays hidden until it loads. Every onResume creates a fresh VaultStorage. On first
 * use it runs storage setup on a background thread behind a progress dialog. Afterwards it
 * refreshes folders and uses the open count to choose between the rate prompt and a full-screen
 * ad. Ad state is shared through static AdManager fields, and adShown blocks any further
 * full-screen ad once one has been shown.
 */
package com.belrazo.torchvault;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.belrazo.torchvault.Audio.AudioFoldersActivity;
import com.belrazo.torchvault.Image.ImageFoldersActivity;
import com.belrazo.torchvault.Note.NoteListActivity;
import com.belrazo.torchvault.Video.VideoFoldersActivity;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import utils.AdManager;
import utils.PreferenceStore;
import utils.VaultStorage;

public class VaultActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;

    LinearLayout videoFoldersButton;

    LinearLayout imageFoldersButton;

    LinearLayout notesButton;

    LinearLayout audioFoldersButton;

    LinearLayout shareButton;

    LinearLayout rateButton;

    /**
     * Persisted app preferences.
     */
    PreferenceStore preferences;

    /**
     * Set when the rate dialog has been shown.
     */
    boolean rateDialogShown;

    /**
     * Replaced in every onResume; runVaultSetup's background task uses the instance current at
     * that moment.
     */
    VaultStorage vaultStorage;

    AlertDialog rateDialog;

    /**
     * Counts this opening of the vault; onResume reads the count for the rate prompt.
     */
    private void initState() {
        // Adds one per create, and onResume resets it to 0 when the rate prompt appears; for
        // example, from 0 the opens give 1, 2 and 3, which show ads, then 4, which shows the
        // prompt.
        preferences.putInt(PreferenceStore.OPEN_COUNT, preferences.getInt(PreferenceStore.OPEN_COUNT, 0) + 1);
    }

    /**
     * Shows the app rating prompt.
     */
    private void showRateDialog() {

        View view = getLayoutInflater().inflate(R.layout.rate_dialog_layout, null);
        // The checkbox decides whether either button stops the prompt from coming back.
        CheckBox checkBox = view.findViewById(R.id.show_rate_again);

        AlertDialog.Builder builder = new AlertDialog.Builder(VaultActivity.this, R.style.AlertDialogTheme);
        builder.setTitle("Like this app?");
        builder.setMessage("Give 5 star on play store.");
        builder.setView(view);

        builder.setPositiveButton("GIVE 5 STAR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // RATE_DONE is set only when the box is checked; otherwise the prompt returns once
                // the count reaches 4 again.
                if(checkBox.isChecked()){
                    preferences.putBoolean(PreferenceStore.RATE_DONE, true);
                }

                // The store opens whether or not the box was checked.
                openStore();

            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Cancel also records RATE_DONE when the box is checked, so the user can stop the
                // prompt without rating.
                if(checkBox.isChecked()){
                    preferences.putBoolean(PreferenceStore.RATE_DONE, true);
                }

            }
        });

        rateDialog = builder.create();
        rateDialog.show();

    }

    /**
     * Initializes view references used by later UI callbacks.
     */
    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        // Setting the toolbar as the action bar lets onCreateOptionsMenu inflate the settings menu
        // into it.
        setSupportActionBar(toolbar);
        imageFoldersButton = findViewById(R.id.imageFoldersButton);
        videoFoldersButton = findViewById(R.id.videoFoldersButton);
        audioFoldersButton = findViewById(R.id.audioFoldersButton);
        notesButton = findViewById(R.id.notesButton);
        shareButton = findViewById(R.id.shareButton);
        rateButton = findViewById(R.id.rateButton);
    }

    /**
     * Shows the available full-screen advertisement when one is loaded.
     */
    private void showInterstitialAd() {
        try {

            // At most one full-screen ad is shown: the interstitial is preferred, the Unity ad is
            // the fallback, and both are skipped once adShown is true, which stays set until the
            // torch screen's back handler clears it.
            if (AdManager.interstitialLoaded && !AdManager.adShown) {
                AdManager.interstitialAd.show(VaultActivity.this);
                // For the interstitial the flag is set right after show is called; for the Unity
                // ad it is set only in onUnityAdsShowStart, so a failed Unity show leaves it false
                // and a later resume can try again.
                AdManager.adShown = true;
            } else if (AdManager.unityAdLoaded && !AdManager.adShown) {
                UnityAds.show(VaultActivity.this, AdManager.unityPlacementId, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {
                        AdManager.adShown = true;
                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Assigns click handlers to the interactive views owned by this screen.
     */
    private void setClickListeners() {
        imageFoldersButton.setOnClickListener(this);
        videoFoldersButton.setOnClickListener(this);
        audioFoldersButton.setOnClickListener(this);
        notesButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }

    /**
     * Loads the banner ad and shows it once it has loaded.
     */
    private void loadBanner() {
        BannerView bannerView = findViewById(R.id.banner);
        // Hidden until loaded; GONE takes no layout space, so a failed load leaves no blank area.
        bannerView.setVisibility(View.GONE);
        BannerAdRequest adRequest = new BannerAdRequest();
        bannerView.loadAd(adRequest);
        bannerView.setBannerListener(new BannerListener() {
                                         @Override
                                         public void onAdLoaded(String bannerId, AppnextAdCreativeType bannerType) {
                                             super.onAdLoaded(bannerId, bannerType);
                                             // Made visible only in the loaded callback; an error
                                             // leaves the banner gone.
                                             bannerView.setVisibility(View.VISIBLE);
                                         }

                                         @Override
                                         public void onError(AppnextError appnextError) {
                                             super.onError(appnextError);
                                         }

                                     }
        );
    }

    /**
     * Runs the vault setup in the background while a progress dialog is shown.
     */
    private void runVaultSetup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(VaultActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.progress_dialog_loading_vault, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        Executor executor = Executors.newSingleThreadExecutor(); // Executor for background tasks
        Handler handler = new Handler(Looper.getMainLooper());   // Handler for UI thread

        // Setup steps run off the main thread in this order; the vault-created flag is written
        // before the folders are refreshed and setup finishes.
        executor.execute(() -> {
            vaultStorage.prepareStorage();
            vaultStorage.createDefaultFolders();
            // From here on, onResume takes the refresh path instead of starting setup again.
            preferences.putBoolean(PreferenceStore.VAULT_CREATED, true);
            vaultStorage.refreshFolders();
            vaultStorage.finishSetup();

            // Update UI on the main thread
            handler.post(() -> {
                // Dialogs must be dismissed on the main thread, which is why the dismissal is
                // posted. A destroyed activity (e.g. rotated) has already closed the dialog's window.
                if (!isDestroyed()) {
                    dialog.dismiss();
                }
            });
        });
    }

    /**
     * Opens the app's Play Store page, falling back to the web page.
     */
    private void openStore() {
        // The market scheme targets an installed store app; when none handles it, the catch falls
        // back to the web page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // Opens the store in a separate document task and keeps it out of history, so it does not
        // stay in this app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {

            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Shares the app package link through the Android share sheet.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text ends with the web store link built from this package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nTorch Vault - Hide Pictures and Videos" + "\n\n" + "Download now!! \n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

            // The chooser asks for the target app each time; any exception while starting it is
            // caught and nothing is shown.
            startActivity(Intent.createChooser(sendIntent, "Share with"));

        } catch (Exception e) {
        }
    }

    /**
     * Opens the screen or action that belongs to the clicked button.
     */
    @Override
    public void onClick(View v) {
        // Buttons are matched by view id; the four content buttons open their screens, while share
        // and rate act without leaving this screen.
        if (v.getId() == R.id.imageFoldersButton) {
            startActivity(new Intent(VaultActivity.this, ImageFoldersActivity.class));
        } else if (v.getId() == R.id.videoFoldersButton) {
            startActivity(new Intent(VaultActivity.this, VideoFoldersActivity.class));
        } else if (v.getId() == R.id.audioFoldersButton) {
            startActivity(new Intent(VaultActivity.this, AudioFoldersActivity.class));
        } else if (v.getId() == R.id.notesButton) {
            startActivity(new Intent(VaultActivity.this, NoteListActivity.class));
        } else if (v.getId() == R.id.shareButton) {
            shareApp();
        } else if (v.getId() == R.id.rateButton) {
            openStore();
        }
    }

    /**
     * Initializes the current screen and wires local event handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vault_main_layout);
        preferences = PreferenceStore.getInstance(VaultActivity.this);
        bindViews();
        // Counting happens on create, not on resume, so returning from a child screen does not add
        // to the count.
        initState();
        setClickListeners();
        loadBanner();
    }

    /**
     * Builds the overflow options menu shown in the action bar.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles a selected overflow menu entry.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settingMenu) {
            // Settings is not opened while AdManager reports an ad as showing.
            if (!AdManager.adShowing) {
                startActivity(new Intent(VaultActivity.this, SettingsActivity.class));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the vault on first use; afterwards shows the rate dialog or an ad.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A new instance on each resume, so setup and the refresh below work on a fresh object.
        vaultStorage = new VaultStorage(VaultActivity.this);

        // On the opening that creates the vault, setup runs instead of any prompt or ad.
        if (!preferences.getBoolean(PreferenceStore.VAULT_CREATED, false)) {
            runVaultSetup();
        } else {
            vaultStorage.refreshFolders();

            // Reads the open count that onCreate incremented; resuming without a new create leaves
            // it unchanged.
            int adCount = preferences.getInt(PreferenceStore.OPEN_COUNT, 0);

            // With 4 or more opens and RATE_DONE unset, the count resets to 0 and the rate prompt
            // replaces the ad; once RATE_DONE is set, every resume tries the full-screen ad
            // instead.
            if (adCount >= 4) {
                if(!preferences.getBoolean(PreferenceStore.RATE_DONE, false)){
                    preferences.putInt(PreferenceStore.OPEN_COUNT, 0);
                    rateDialogShown = true;
                    showRateDialog();
                }else {
                    showInterstitialAd();
                }
            } else {
                showInterstitialAd();
            }
        }
    }
}
