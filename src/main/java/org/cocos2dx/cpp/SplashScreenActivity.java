/*
 * Runs the launch screen. It hides the system bars, works out whether a purchase is recorded,
 * loads the splash ads, downloads the common asset pack through Play Asset Delivery and, once Play
 * is tapped and the pack is present, opens CountrySelectionActivity. onCreate settles the purchase
 * state either at once from stored preferences or after one or two 3-second billing waits, and
 * then calls Loading. Loading sets up banner, interstitial and native ads and a 10-second fallback
 * that reveals Play. Almost all state is static (views, flags, and the latest instance in _this),
 * so the static methods act on the most recent splash and need its onCreate to have run first. Two
 * listener paths report pack progress: an instance listener for the common pack, and static
 * per-level listeners started through initOnDemand that count completed level packs toward 13;
 * both persist isAssetPackDownloaded in MyPrefs and move on if Play was tapped while waiting.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blackatomgames.crazydinocaregame.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class SplashScreenActivity extends Activity {

    private static final String TAG2 = "MokshPlayCore"; // Tag for asset pack logs

    private ConsentInformation consentInformation;

    private static final String TAG = "MokshSplash";
    private static final int BILLING_TIME_OUT = 3000; // 3 seconds in milliseconds
    private static final int SPLASH_SCREEN_TIME_OUT = 10000; // 10 seconds in milliseconds
    /**
     * Set on the banner container's first layout pass so the global layout listener in Loading
     * loads the banner only once; onCreate resets it.
     */
    public static boolean initialLayoutComplete = false;
    /**
     * Result of isItFirstTime as taken by Loading; the banner's onAdLoaded reads it to decide
     * whether a loaded banner reveals Play.
     */
    private static boolean isitfirsttime = false;
    /**
     * _this, contextsplash and activity_splash all point to the instance most recently set up by
     * onCreate; the static methods use them for resources, views, preferences and starting the
     * next activity.
     */
    public static SplashScreenActivity _this;
    public static Context contextsplash;
    public static Activity activity_splash;
    private static final String PREF_NAME = "MySharedPref";
    private static final String LAST_ACTIVITY_KEY = "last_activity";
    public static FrameLayout bannerContainerView; // The parent view for the ad
    public static AdView adView; // The ad view

    /**
     * Private and only used to give showdownload its starting value of false.
     */
    private static Boolean GameADzoneOneTimeCall = false;
    private static boolean isUserPurchased = false;
    public static ImageView loadinggif;
    public static ImageView nointernetimage;
    public static ImageView playbutton;
    public static ImageView iconsplash;
    public static TextView app_title;
    public static int drow = 100;
    /**
     * Becomes true when Play is tapped before the pack is present and the download popup is shown;
     * nothing in this class sets it back.
     */
    public static Boolean showdownload = GameADzoneOneTimeCall;
    public static ProgressBar progressBar;
    public static TextView tvPercentage;
    public static RelativeLayout downloadpopup;

    private static String ASSET_PACK_NAME = "common";
    /**
     * Marks a tap that is still waiting for the pack. Both COMPLETED handlers read it to move on
     * by themselves, and startNextActivity clears it.
     */
    private static boolean isPlayButtonTapped = false;
    /**
     * Loaded from MyPrefs in onCreate, so once a download has been recorded, later launches move
     * on as soon as Play is tapped.
     */
    private static boolean isAssetPackDownloaded = false;


    /**
     * Number of distinct level packs that have reached COMPLETED, shared by all per-level
     * listeners. Reaching 13 marks the content as downloaded, and the count also drives the
     * percentage shown.
     */
    public static int ispackDownolad = 0;
    /**
     * Per-level guard indexed by levelid; its length of 50 bounds the level ids
     * registerListener(int) can take.
     */
    public static boolean ispackDownoladbool[] = new boolean[50];
    /**
     * Assigned in onCreate and used by the static fetch and listener methods, so initOnDemand has
     * to wait until a splash has been created.
     */
    private static AssetPackManager assetPackManager;

    /**
     * Filled from a string resource in onCreate.
     */
    public static String Colapsiblebannerid = "";

    /**
     * Sets up the screen, then starts three independent flows: the purchase check that leads to
     * Loading, the two click handlers, and the common pack download. From here, Loading runs only
     * when the network is available at startup. Offline, the screen waits for a tap on the
     * no-internet image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        hideVirtualButton();
        contextsplash = this;
        activity_splash = this;
        _this = this;
        // A splash made again in a live process starts untapped and loads its own banner.
        isplaybuttontap = false;
        isPlayButtonTapped = false;
        initialLayoutComplete = false;


        Colapsiblebannerid = getResources().getString(R.string.Colapsiblebannerid);


        //<----------------- Firebase ---------------->
        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Billing Initialized
        AppActivity.BillingInt(this);

        // At this point sharedPreferences reads the shared MyPrefs file, the same file the
        // COMPLETED handlers and startNextActivity write to.
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Check whether the common asset pack was already downloaded
        isAssetPackDownloaded = sharedPreferences.getBoolean("isAssetPackDownloaded", false);



        // Obtain the FirebaseAnalytics instance.
        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // From here on, sharedPreferences is this activity's own preferences file, which holds the
        // first-launch key read by isItFirstTime.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        // The static editor is reused by isItFirstTime. Every path from onCreate to Loading comes
        // after this line, so the swap has already happened when Loading runs.
        sharedEditor = sharedPreferences.edit();

        loadinggif = findViewById(R.id.imageViewGif);
        playbutton = findViewById(R.id.playbutton);
        nointernetimage = findViewById(R.id.nointernetimage);
        iconsplash = findViewById(R.id.iconsplash);
        app_title = findViewById(R.id.app_title);
        downloadpopup = findViewById(R.id.downloadpopup);
        progressBar = findViewById(R.id.progressBar);
        tvPercentage = findViewById(R.id.tvPercentage);

        Glide.with(this)
                .asGif() // Ensure it loads as a GIF
                .load(R.drawable.loading_gif)
                .into(loadinggif);

        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The Ads SDK starts with an empty callback; Loading does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // With no network, the purchase check, Loading and so every ad are skipped and only the
        // offline image shows. The common pack fetch at the end of onCreate is still attempted.
        if (!Utils.isNetworkAvailable(SplashScreenActivity.this)) {
            nointernetimage.setVisibility(View.VISIBLE);
            iconsplash.setVisibility(View.GONE);
            playbutton.setVisibility(View.GONE);
            loadinggif.setVisibility(View.GONE);
            app_title.setVisibility(View.GONE);
        }
        else {

            Log.d(TAG, "DK===Billing" + AppActivity.PreferencesInappGet());


            // A purchase stored in preferences skips billing entirely. Otherwise the check waits 3
            // s for billing to connect, then 3 s more for the restore when it did, so Loading
            // starts after about 3 or 6 s.
            if (AppActivity.PreferencesInappGet()) {
                isUserPurchased = true;
                Loading();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // If billing is not ready after the first 3 s, the user is treated as not
                        // purchased for this launch.
                        if (AppActivity.billingClient.isReady()) {

                            Log.d(TAG, "DK===Billing");
                            //call restore
                            int restoreid = 0;
                            // The restore runs asynchronously; the second wait gives it time to
                            // set IsAllPURCHASEDDone before the result is read.
                            AppActivity.inappRestoreStart(restoreid);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A restore that has not finished in time counts as not
                                    // purchased instead of being waited on longer.
                                    if(AppActivity.IsAllPURCHASEDDone) {
                                        //check get restore
                                        isUserPurchased = AppActivity.IsParchased();
                                        Loading();
                                    }else{
                                        isUserPurchased = false;
                                        Loading();
                                    }
                                }
                            }, BILLING_TIME_OUT); // 3 seconds
                        }else{
                            isUserPurchased = false;
                            Loading();
                        }
                    }
                }, BILLING_TIME_OUT); // 3 seconds
            }

        }

        // isplaybuttontap lets only the first tap count. With the pack missing, the tap only shows
        // the download popup and leaves isPlayButtonTapped set, and a COMPLETED handler later
        // calls startNextActivity.
        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isplaybuttontap == false) {
                    isPlayButtonTapped = true;
                    isplaybuttontap = true;
                    playbutton.setVisibility(View.GONE);
                    if (!isAssetPackDownloaded) {
                        //need to show download percentage start
                        downloadpopup.setVisibility(View.VISIBLE);
                        iconsplash.setVisibility(View.GONE);
                        playbutton.setVisibility(View.GONE);
                        loadinggif.setVisibility(View.GONE);
                        app_title.setVisibility(View.GONE);

                        showdownload = true;
                    } else {
                       startNextActivity(activity_splash);
                    }
                }
            }
        });

        // Rechecks the network on each tap and, once it is back, restores the splash views
        // including Play; it does not rerun the purchase check or Loading.
        nointernetimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkAvailable(getApplicationContext())) {
                    nointernetimage.setVisibility(View.VISIBLE);
                    iconsplash.setVisibility(View.GONE);
                    playbutton.setVisibility(View.GONE);
                    loadinggif.setVisibility(View.GONE);
                    app_title.setVisibility(View.GONE);
                }else{
                    nointernetimage.setVisibility(View.GONE);
                    iconsplash.setVisibility(View.VISIBLE);
                    playbutton.setVisibility(View.VISIBLE);
                    loadinggif.setVisibility(View.VISIBLE);
                    app_title.setVisibility(View.VISIBLE);
                }
            }
        });

        // clearListeners removes every listener left on the shared manager by earlier splash
        // instances, level listeners included, before the common pack listener is added.
        assetPackManager = AssetPackManagerFactory.getInstance(this);
        assetPackManager.clearListeners();
        // Start downloading the asset pack
        downloadAssetPack();
    }


    /**
     * Entry point for fetching one level pack. levelid indexes AppActivity.assetPackName and, in
     * the listener, the 50-entry flag array.
     */
    public static void initOnDemand(int levelid) {
        downloadAssetPack(levelid);
    }



    /**
     * The listener is added only after fetch reports a successful start. A failed start is logged,
     * and nothing retries it.
     */
    public static void downloadAssetPack(int levelid) {
        String onDemandAssetPackPath = AppActivity.assetPackName[levelid];
        Log.d(TAG2, "onDemandAssetPackPath" + " " + onDemandAssetPackPath);
        Log.d(TAG2, "assetPackName" + " " + Arrays.toString(AppActivity.assetPackName));

        List<String> assetPackNames = new ArrayList<>();
        assetPackNames.add(onDemandAssetPackPath);

        assetPackManager.fetch(assetPackNames).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.i(TAG2, "Asset pack download started.");
                AppActivity.firebaseEvent("Asset_Downloading_level_" + levelid);

                registerListener(levelid);

            } else {
                Log.e(TAG2, "Failed to start asset pack download: " + task.getException());
            }
        });
    }

    public static void registerListener(int levelid) {
        // Each call adds one more listener to the shared manager, and earlier ones stay
        // registered. Each listener keeps only its own level's updates, and the per-level flag
        // below keeps a level fetched twice from double counting.
        assetPackManager.registerListener(new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                // Updates for the common pack and for every level reach each listener, so each one
                // ignores names other than its own.
                if (!AppActivity.assetPackName[levelid].equals(state.name())) {
                    return;
                }
                switch (state.status()) {
                    case AssetPackStatus.COMPLETED:
                        // A level fetched more than once has more than one listener, so its
                        // COMPLETED can arrive more than once. This flag makes each levelid add to
                        // ispackDownolad at most once. levelid must be below 50, the array length.
                        if(!ispackDownoladbool[levelid]) {
                            Log.i(TAG2, "Asset pack download completed. " + levelid);
                            ispackDownoladbool[levelid] = true;
                            ispackDownolad = ispackDownolad + 1;

                            Log.i(TAG2, "Asset pack download completed ispackDownolad. " + ispackDownolad);

                            // The equality test fires only on the completion that brings the count
                            // to 13, so the popup is hidden, the flag persisted and the move-on
                            // tried once.
                            if (ispackDownolad == 13) {
                                isAssetPackDownloaded = true;
                                downloadpopup.setVisibility(View.GONE);

                                // Mark the asset pack as downloaded in SharedPreferences
                                SharedPreferences.Editor editor = _this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("isAssetPackDownloaded", true);
                                editor.apply();

                                AppActivity.firebaseEventForUninstall("Asset_Common_Download_Complete");

                                if (isPlayButtonTapped) {
                                    // Play was already tapped, continue to the next screen
                                    startNextActivity(activity_splash);
                                }
                            }
                        }
                        // The percentage counts whole packs, not bytes. For example, 5 completed
                        // gives 5 × 7.69 = 38.46, shown as 38%, and 13 gives 100%. It is redrawn
                        // and the analytics event sent on every COMPLETED update, including the
                        // repeats the flag skipped.
                        double percentage = ispackDownolad * (100.0 / 13);
                        tvPercentage.setText((int) percentage+ "%");
                        progressBar.setProgress((int) percentage);
                        Log.i(TAG2, "Downloading: " + percentage + "% completed.");
                        Log.i(TAG2, "Asset pack download completed. " + levelid);

                        AppActivity.firebaseEvent("Asset_Downloaded_Complete_level_" + levelid);
                        break;

                    case AssetPackStatus.PENDING:
                        Log.i(TAG2, "Asset pack is pending.");
                        break;

                    case AssetPackStatus.TRANSFERRING:
                        Log.i(TAG2 , "Assets are being transferred.");
                        break;

                    case AssetPackStatus.DOWNLOADING:
                        // Progress by the number of completed packs out of 13.
                        double downloaded = ispackDownolad * (100.0 / 13);
                        tvPercentage.setText((int) downloaded+ "%");
                        progressBar.setProgress((int) downloaded);
                        break;

                    case AssetPackStatus.FAILED:
                        int errorCode = state.errorCode();
                        // Two error codes get their own log text and all others are logged by
                        // number. A failure changes neither the count nor the popup.
                        if (errorCode == -7) {
                            Log.e(TAG2, "Asset pack download failed: ACCESS DENIED (error code -7).");
                        } else if (errorCode == -6) {
                            Log.e(TAG2, "Asset pack download failed: NETWORK ERROR. Please check your connection.");
                        } else {
                            Log.e(TAG2, "Asset pack download failed with error code: " + errorCode);
                        }
                        break;

                    default:
                        Log.w(TAG2, "Unknown asset pack status: " + state.status());
                }
            }
        });
    }

    /**
     * Stays set for the life of this splash once Play is tapped, so Play can't act twice; onCreate
     * resets it.
     */
    public static boolean isplaybuttontap = false;

    /**
     * Runs once the purchase state is known. For non-purchasers it loads the interstitial only on
     * launches after the first. It adds a fresh AdView to the container, defers the banner load to
     * the first layout pass, loads the native ad for the country screen and passes the purchase
     * flag there. A 10 s timer then reveals Play if nothing has done so yet.
     */
    public static void Loading() {

        if(!isUserPurchased) {

            //Is new Install check
            isitfirsttime = isItFirstTime();
            Log.d(TAG, "Splash bool is "+isitfirsttime);

            if (!isitfirsttime) {
                //<----------------- InterstitialAd Loaded ---------------->
                InterstitialAd.loadInterstitialAd(_this.getResources().getString(R.string.SplashInterstitialAdID), activity_splash);
            }
        }

        Log.d(TAG, "Splash bool 1 ");

        // Get a reference to the FrameLayout in your layout
        bannerContainerView = _this.findViewById(R.id.adViewContainer);
        // Add a new ad view to the parent view
        adView = new AdView(_this);
        // Each call adds another AdView. The static adView keeps only the latest, which loadBanner
        // configures and onDestroy destroys.
        bannerContainerView.addView(adView);


        // Set up an OnGlobalLayoutListener to ensure the layout is ready
        bannerContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (!initialLayoutComplete) {
                    Log.d(TAG, "Splash bool 2");
                    initialLayoutComplete = true;

                    // Load the banner ad only if the user has not purchased no ads
                    if (!isUserPurchased) {
                        loadBanner();
                    }
                }
            }
        });


        //Language native Load
        String nativeadid = _this.getResources().getString(R.string.NativeLanguageID);

        if (!isUserPurchased) {
            CountrySelectionActivity.countrySelectionnativeadload(contextsplash, nativeadid);
        }

        // Set for purchasers too, so CountrySelectionActivity gets the purchase result found here
        // either way.
        CountrySelectionActivity.isParched = isUserPurchased;



        // Setup a handler to apply the scale animation if onAdLoaded is not called within 10 seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reveals Play only while it is still hidden, that is, when neither the banner's
                // onAdLoaded nor the download progress has shown it first.
                if (playbutton.getVisibility() == View.GONE) {
                    loadinggif.setVisibility(View.GONE);
                    playbutton.setVisibility(View.VISIBLE);

                    // Apply the scale animation if onAdLoaded has not been called
                    Animation scaleAnimation = AnimationUtils.loadAnimation(contextsplash, R.anim.scale_animation2);
                    playbutton.startAnimation(scaleAnimation);
                }
            }
        }, SPLASH_SCREEN_TIME_OUT); // 10 seconds delay

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Override to disable the back button action
    }

    @Override
    protected void onDestroy() {
        // adView is static, so this destroys the AdView Loading made last. The null check covers a
        // process where Loading never ran.
        if (adView != null) {
            adView.destroy();
        }
        // The common pack listener goes with the activity, so a finished splash stops reacting.
        assetPackManager.unregisterListener(assetPackListener);
        super.onDestroy();
    }


    /**
     * Called from the layout listener once the container has a size; the ad unit id and size are
     * set on the view before loadAd.
     */
    public static void loadBanner() {
        Log.d(TAG, "Splash loadBanner");

        String banneradid = _this.getResources().getString(R.string.SplashBannerAdID);
        adView.setAdUnitId(banneradid);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set an ad listener to detect when an ad is loaded
        adView.setAdListener(new AdListener() {

            // Only on the first launch does a loaded banner reveal Play early; on other launches
            // Play comes from the 10 s timer or from download progress.
            @Override
            public void onAdLoaded() {
                // Ad is loaded and visible, now we can show the gameplay button if needed
                Log.d(TAG, "Splash Banner Loaded");
                // Handle ad load success
                if (isitfirsttime) {
                    // Show the gameplay button after the ad loads
                    loadinggif.setVisibility(View.GONE);
                    playbutton.setVisibility(View.VISIBLE);

                    Animation scaleAnimation = AnimationUtils.loadAnimation(contextsplash, R.anim.scale_animation2);
                    playbutton.startAnimation(scaleAnimation);

                }
            }
            // A failure is only logged; Play still appears through the 10 s timer.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle ad load failure
                Log.d(TAG, "Splash Banner Failed");
            }
        });

        // Load the banner ad
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp for an anchored adaptive banner. For example,
     * 1080 px at density 2.75 gives 392.7, truncated to 392 dp. A container not yet laid out
     * reports 0, so the full screen width is used instead.
     */
    public static AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = _this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(_this, adWidth);
    }

    /**
     * Every branch opens CountrySelectionActivity and finishes the given activity. Purchasers
     * whose pack is not yet marked also get isSplashCall cleared and the downloaded flag written
     * to MyPrefs before leaving.
     */
    public static void startNextActivity(Activity activity) {
        Log.i(TAG2, "Moksh1isItFirestTime. "+isUserPurchased);
        // The tap is used up once the splash moves on, so later pack completions don't move on
        // again.
        isPlayButtonTapped = false;

        if (isUserPurchased) {

            Log.i(TAG2, "Moksh1isItFirestTime1. "+isUserPurchased);
            if (!isAssetPackDownloaded) {
                        Log.i(TAG2, "Moksh1isItFirestTime2. "+isUserPurchased);
                        Log.i(TAG2, "I Am In WHile Loop");
                        AppActivity.isSplashCall = false;

                        // Mark the asset pack as downloaded in SharedPreferences
                        SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isAssetPackDownloaded", true);
                        editor.apply();


                        // Start the next activity
                        activity.startActivity(new Intent(activity, CountrySelectionActivity.class));
                        activity.finish();
            } else {
                // Asset pack is already downloaded, start the next activity
                activity.startActivity(new Intent(activity, CountrySelectionActivity.class));
                activity.finish();
            }
        }
        else{
            activity.startActivity(new Intent(activity, CountrySelectionActivity.class));
            activity.finish();
        }
    }

    /**
     * Works through the static sharedPreferences and sharedEditor, so it relies on onCreate having
     * switched them to the activity's own preferences. The key defaults to true, so the first call
     * on fresh preference data returns true, stores false and sets getSeconTime, and every later
     * call returns false. commit writes synchronously, which leaves the following apply nothing
     * new to save.
     */
    private static boolean isItFirstTime() {
        if (sharedPreferences.getBoolean("firstTimesplashbymoksh", true)) {
            // record the fact that the app has been started at least once
            sharedEditor.putBoolean("firstTimesplashbymoksh", false);
            sharedEditor.commit();
            sharedEditor.apply();
            getSeconTime = true;

            System.out.println("Moksh1isItFirestTime");

            return true;
        }
        return false;
    }


    /**
     * Looks up six View system UI flag constants by name through the reflection helper and ORs
     * them into one setSystemUiVisibility call on the decor view. The result is a full-screen
     * layout with hidden navigation in sticky immersive mode. Only a NullPointerException is
     * caught and logged here.
     */
    protected void hideVirtualButton() {
        try {
            int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int SYSTEM_UI_FLAG_HIDE_NAVIGATION = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_FULLSCREEN = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int SYSTEM_UI_FLAG_LAYOUT_STABLE = (Integer) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility", new Class[]{Integer.TYPE},
                    new Object[]{SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_STABLE});
        } catch (NullPointerException e) {
            Log.e("Moksh", "hideVirtualButton", e);
        }

    }


    // Shared preferences
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor sharedEditor;
    /**
     * Set true by isItFirstTime on the first launch; this class never resets it.
     */
    public static boolean getSeconTime = false;

    /**
     * Fetches the common pack each time a splash is created. As with the level packs, the listener
     * is registered only after fetch reports a successful start.
     */
    private void downloadAssetPack() {
        // Prepare the list of asset pack names to download
        List<String> assetPackNames = new ArrayList<>();
        assetPackNames.add(ASSET_PACK_NAME);

        // Start fetching the asset pack
        assetPackManager.fetch(assetPackNames).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.i(TAG, "Asset pack download started.");

                AppActivity.firebaseEventForUninstall("Asset_Common_Downloading");

                // Register a listener to track the download status
                registerListener();
            } else {
                Log.e(TAG, "Failed to start asset pack download: " + task.getException());
            }
        });
    }

    /**
     * Held so onDestroy can unregister this instance's listener; it stays null until a fetch of
     * the common pack has started successfully.
     */
    private AssetPackStateUpdateListener assetPackListener;

    private void registerListener() {
        assetPackManager.registerListener(assetPackListener = new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                // Level packs have their own listeners, so only the common pack's updates count
                // here.
                if (!ASSET_PACK_NAME.equals(state.name())) {
                    return;
                }
                switch (state.status()) {
                    // Persisting the flag lets later launches skip the popup. Unlike the level
                    // path, a single completion of this one pack is enough.
                    case AssetPackStatus.COMPLETED:
                        Log.i(TAG, "Asset pack download completed.");
                        isAssetPackDownloaded = true;
                        downloadpopup.setVisibility(View.GONE);

                        // Mark the asset pack as downloaded in SharedPreferences
                        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isAssetPackDownloaded", true);
                        editor.apply();

                        AppActivity.firebaseEventForUninstall("Asset_Common_Download_Complete");

                        if (isPlayButtonTapped) {
                            // Play was already tapped, continue to the next screen
                            startNextActivity(activity_splash);
                        }
                        break;

                    case AssetPackStatus.PENDING:
                        Log.i(TAG, "Asset pack is pending.");
                        break;

                    case AssetPackStatus.TRANSFERRING:
                        Log.i(TAG , "Assets are being transferred.");
                        break;

                    case AssetPackStatus.DOWNLOADING:
                        // Calculate the standard download progress.
                        double percentage = (double) state.bytesDownloaded() * 100 / state.totalBytesToDownload();

                        // Progress updates double as a network check: losing the connection
                        // mid-download switches the screen to the offline view.
                        if (!Utils.isNetworkAvailable(getApplicationContext())) {
                            nointernetimage.setVisibility(View.VISIBLE);
                            iconsplash.setVisibility(View.GONE);
                            playbutton.setVisibility(View.GONE);
                            loadinggif.setVisibility(View.GONE);
                            app_title.setVisibility(View.GONE);
                        } else {
                            // Check if the playbutton is hidden and if isplaybuttontap is false
                            if ((playbutton.getVisibility() == View.GONE) && !isPlayButtonTapped && loadinggif.getVisibility() == View.VISIBLE) {
                                nointernetimage.setVisibility(View.GONE);
                                iconsplash.setVisibility(View.VISIBLE);
                                playbutton.setVisibility(View.VISIBLE);
                                loadinggif.setVisibility(View.GONE);
                                app_title.setVisibility(View.VISIBLE);
                            }
                        }

                            // The popup's text and bar are updated whether or not the popup is
                            // visible.
                            tvPercentage.setText((int) percentage + "%");
                            progressBar.setProgress((int) percentage);

                            // Log the download progress
                            Log.i(TAG, "Downloading: " + String.format("%.2f", percentage) + "%");
                        break;

                    case AssetPackStatus.FAILED:
                        // A failure is only logged; a visible popup keeps its last value.
                        Log.e(TAG, "Asset pack download failed: " + state.errorCode());
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
