/*
 * Checks the splash screen's timed start under Robolectric. Each test launches a fresh
 * SplashScreenActivity, advances the main looper by app time and checks views, log lines,
 * preferences and the next started activity. The billing and ad classes used here answer through
 * main-looper posts, so nothing they report arrives before idling. setOwnedPurchasesForTest and
 * failFetchesForTest choose what billing and asset pack fetches answer.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.blackatomgames.crazydinocaregame.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.play.core.assetpacks.AssetPackManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private ActivityController<SplashScreenActivity> controller;
    private SplashScreenActivity splash;
    private NetworkInfo network;

    /**
     * Statics keep their values from one test to the next, so the splash flags, ads and the
     * billing and fetch answers that tests change are put back here; isUserPurchased is private
     * and is reset through reflection.
     */
    @Before
    public void resetStatics() throws Exception {
        SplashScreenActivity.ispackDownolad = 0;
        Arrays.fill(SplashScreenActivity.ispackDownoladbool, false);
        java.lang.reflect.Field purchased = SplashScreenActivity.class.getDeclaredField("isUserPurchased");
        purchased.setAccessible(true);
        purchased.set(null, false);
        AppActivity.isSplashCall = true;
        InterstitialAd.mInterstitialAd = null;
        CountrySelectionActivity.nativeAd = null;
        BillingClient.setOwnedPurchasesForTest();
        AssetPackManager.failFetchesForTest(0);
        // The default environment's network, kept so setOnline(true) can put it back after
        // setOnline(false) removes it.
        network = connectivity().getActiveNetworkInfo();
    }

    private void launch() {
        controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash = controller.get();
    }

    /**
     * Advances app time in whole milliseconds: idle(2.5) runs, in order, every task due within the
     * next 2500 ms.
     */
    private static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void setOnline(boolean online) {
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * Searches every line of the tag since the test began or since ShadowLog.clear, so lines from
     * an earlier launch in the same test count unless cleared.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private String nextScreen() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean animated() {
        return !shadowOf(SplashScreenActivity.playbutton).getAnimations().isEmpty();
    }

    /**
     * The tests count children of adViewContainer as calls of the splash's Loading(), one child
     * per call.
     */
    private int loadingCalls() {
        return ((FrameLayout) splash.findViewById(R.id.adViewContainer)).getChildCount();
    }

    /**
     * The mask keeps only the three immersive flags, so other UI flags may also be set. The 0.1 s
     * idle lets the posted billing connection finish, which is why isReady is checked after it.
     */
    @Test
    public void launchShowsSplashFullScreenWithGifAndStartsServices() {
        launch();
        int flags = splash.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        idle(0.1);
        assertTrue(SplashScreenActivity.loadinggif.getDrawable() instanceof GifDrawable);
        assertTrue(AppActivity.billingClient.isReady());
        assertTrue(logged("FirebaseAnalytics", "Asset_Common_Downloading"));
        assertFalse(shown(SplashScreenActivity.playbutton));
    }

    /**
     * Offline, a retry tap must leave the no-internet image in place; online, it swaps back to the
     * splash views. Twenty seconds later Loading() has still not run, and the pack download has
     * failed with -6.
     */
    @Test
    public void noConnectionShowsImageAndRetryTapSwapsBackOnlyWhenOnline() {
        setOnline(false);
        launch();
        assertTrue(shown(SplashScreenActivity.nointernetimage));
        assertFalse(shown(SplashScreenActivity.iconsplash) || shown(SplashScreenActivity.app_title) || shown(SplashScreenActivity.loadinggif));
        SplashScreenActivity.nointernetimage.performClick();
        assertTrue(shown(SplashScreenActivity.nointernetimage));
        assertFalse(shown(SplashScreenActivity.playbutton));

        setOnline(true);
        SplashScreenActivity.nointernetimage.performClick();
        assertFalse(shown(SplashScreenActivity.nointernetimage));
        assertTrue(shown(SplashScreenActivity.playbutton) && shown(SplashScreenActivity.iconsplash) && shown(SplashScreenActivity.app_title));
        idle(20);
        assertEquals("no Loading() without network", 0, loadingCalls());
        assertTrue(logged("MokshSplash", "Asset pack download failed: -6"));
    }

    /**
     * A true purchase flag in the preferences makes Loading() run during launch, before any
     * idling. Twenty seconds later it has run just once, with no banner requested and no native ad
     * stored.
     */
    @Test
    public void storedPurchaseLoadsAtOnceWithoutBanner() {
        prefs("MyPrefs").edit().putBoolean("isInappPurchased", true).commit();
        launch();
        assertEquals(1, loadingCalls());
        assertTrue(CountrySelectionActivity.isParched);
        idle(20);
        assertEquals(1, loadingCalls());
        assertFalse(logged("MokshSplash", "Splash loadBanner"));
        assertNull(CountrySelectionActivity.nativeAd);
    }

    /**
     * Unpaid and answered at once, Loading() still waits six seconds. At 5.9 s there is no call;
     * at 6.1 s there is one, along with the native ad, the banner request and no purchase handed
     * on.
     */
    @Test
    public void restoreAnsweredUnpaidLoadsAfterSixSecondsWithAds() {
        launch();
        idle(5.9);
        assertEquals(0, loadingCalls());
        idle(0.2);
        assertEquals(1, loadingCalls());
        assertFalse(CountrySelectionActivity.isParched);
        assertNotNull(CountrySelectionActivity.nativeAd);
        assertTrue(logged("MokshSplash", "Splash loadBanner"));
        idle(20);
        assertEquals(1, loadingCalls());
    }

    /**
     * Two launches in one test: a PENDING purchase is not handed on, then a PURCHASED one sets
     * isParched and the stored flag that PreferencesInappGet reads.
     */
    @Test
    public void ownedPurchaseFromRestoreIsHandedOnAndStored() {
        BillingClient.setOwnedPurchasesForTest(new Purchase(Purchase.PurchaseState.PENDING));
        launch();
        idle(6.1);
        assertFalse("a pending purchase is not owned", CountrySelectionActivity.isParched);

        BillingClient.setOwnedPurchasesForTest(new Purchase(Purchase.PurchaseState.PURCHASED));
        launch();
        idle(6.1);
        assertTrue(CountrySelectionActivity.isParched);
        assertTrue(AppActivity.PreferencesInappGet());
    }

    /**
     * The client built after launch never had startConnection called, so isReady stays false. By
     * 3.1 s the splash has gone on as unpaid without querying, so no restore line is logged.
     */
    @Test
    public void billingNotReadyAfterThreeSecondsMeansNotPurchased() {
        launch();
        AppActivity.billingClient = BillingClient.newBuilder(splash).build();
        idle(3.1);
        assertEquals(1, loadingCalls());
        assertFalse(CountrySelectionActivity.isParched);
        assertFalse(logged("MokshApp", "Restore"));
    }

    /**
     * 7.5 s covers the banner request, logged by 6.1 s in other tests, plus its one-second answer.
     * The first launch stores false under the first-launch key, so a second launch in the same
     * process loads an interstitial instead of revealing Play.
     */
    @Test
    public void firstLaunchBannerRevealsPlayAndLaterLaunchRequestsInterstitial() {
        launch();
        idle(7.5);
        assertTrue("banner revealed Play with the animation", animated());
        assertNull(InterstitialAd.mInterstitialAd);
        assertFalse(splash.getPreferences(Context.MODE_PRIVATE).getBoolean("firstTimesplashbymoksh", true));

        ShadowLog.clear();
        launch();
        idle(7.5);
        assertTrue("a new splash in the same process loads its own banner", logged("MokshSplash", "Splash loadBanner"));
        assertFalse("no reveal by the banner on later launches", animated());
        assertNotNull(InterstitialAd.mInterstitialAd);
    }

    /**
     * Timeline: Loading() runs at launch, the network drops at 1 s and the no-internet image shows
     * by 3.5 s. Play is still hidden at 9.9 s and appears with its animation at 10.1 s, ten
     * seconds after Loading().
     */
    @Test
    public void fallbackRevealsPlayTenSecondsAfterLoadingWhenStillHidden() {
        prefs("MyPrefs").edit().putBoolean("isInappPurchased", true).commit();
        launch();
        idle(1);
        setOnline(false);
        idle(2.5);
        assertTrue("connection gone while downloading", shown(SplashScreenActivity.nointernetimage));
        assertFalse(shown(SplashScreenActivity.playbutton));
        idle(6.4);
        assertFalse(shown(SplashScreenActivity.playbutton));
        idle(0.2);
        assertTrue(shown(SplashScreenActivity.playbutton));
        assertTrue(animated());
    }

    /**
     * Progress reaches 25% by 3.1 s and reveals Play. A tap then opens the download popup instead
     * of the next screen. Completion within 12 s closes the popup, stores the pack flag and starts
     * the language screen, and the 13 level packs fetched afterwards must not start it again.
     */
    @Test
    public void playTapBeforePackCompletesShowsPopupThenMovesOnAtCompletion() {
        launch();
        idle(3.1);
        assertTrue("first progress reveals Play", shown(SplashScreenActivity.playbutton));
        assertEquals("25%", SplashScreenActivity.tvPercentage.getText().toString());
        assertEquals(25, SplashScreenActivity.progressBar.getProgress());
        SplashScreenActivity.playbutton.performClick();
        assertTrue(shown(SplashScreenActivity.downloadpopup));
        assertFalse(shown(SplashScreenActivity.iconsplash) || shown(SplashScreenActivity.app_title) || shown(SplashScreenActivity.playbutton));
        assertNull(nextScreen());
        idle(12);
        assertFalse(shown(SplashScreenActivity.downloadpopup));
        assertTrue(prefs("MyPrefs").getBoolean("isAssetPackDownloaded", false));
        assertTrue(logged("FirebaseAnalytics", "Asset_Common_Download_Complete"));
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());

        for (int level = 0; level < 13; level++) {
            SplashScreenActivity.initOnDemand(level);
        }
        idle(15.1);
        assertNull("the game's level packs don't reopen the next screen", nextScreen());
    }

    /**
     * With the pack flag stored, the first tap starts the language screen at once and the second
     * starts nothing, while a new splash accepts its own first tap.
     */
    @Test
    public void playTapWithPackDownloadedMovesOnAtOnceAndSecondTapIsIgnored() {
        prefs("MyPrefs").edit().putBoolean("isAssetPackDownloaded", true).commit();
        launch();
        SplashScreenActivity.playbutton.performClick();
        assertFalse(shown(SplashScreenActivity.downloadpopup));
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen());
        SplashScreenActivity.playbutton.performClick();
        assertNull(nextScreen());

        launch();
        SplashScreenActivity.playbutton.performClick();
        assertEquals("a new splash in the same process takes its first tap", CountrySelectionActivity.class.getName(), nextScreen());
    }

    /**
     * Fetches started during launch fail with -2, so only level packs count. Level 0 starts at 0 s
     * and the other twelve at 3.1 s. At 15.1 s only level 0 is done, and 1 of 13 shows as 7%,
     * truncated; by 18.1 s all 13 are done, giving 100% and the next screen.
     */
    @Test
    public void levelPacksCountOnceEachAndThe13thMovesOn() {
        AssetPackManager.failFetchesForTest(-2);
        launch();
        AssetPackManager.failFetchesForTest(0);
        SplashScreenActivity.initOnDemand(0);
        idle(3.1);
        for (int level = 1; level < 13; level++) {
            SplashScreenActivity.initOnDemand(level);
        }
        SplashScreenActivity.playbutton.performClick();
        idle(12);
        assertEquals("a pack counts only its own level", 1, SplashScreenActivity.ispackDownolad);
        assertEquals("7%", SplashScreenActivity.tvPercentage.getText().toString());
        assertNull(nextScreen());
        idle(3);
        assertEquals(13, SplashScreenActivity.ispackDownolad);
        assertEquals("100%", SplashScreenActivity.tvPercentage.getText().toString());
        assertTrue(logged("FirebaseAnalytics", "Asset_Downloaded_Complete_level_12"));
        assertTrue(logged("MokshPlayCore", "download completed ispackDownolad. 13"));
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen());
    }

    /**
     * Each initOnDemand takes the code set just before it: -6 is logged as a network error, -7 as
     * access denied and -2 by its code, and no failed pack is counted.
     */
    @Test
    public void levelPackFailuresLogNetworkAndAccessDeniedApart() {
        launch();
        int[] codes = {-6, -7, -2};
        for (int level = 0; level < codes.length; level++) {
            AssetPackManager.failFetchesForTest(codes[level]);
            SplashScreenActivity.initOnDemand(level);
        }
        idle(3.1);
        assertTrue(logged("MokshPlayCore", "NETWORK ERROR"));
        assertTrue(logged("MokshPlayCore", "ACCESS DENIED (error code -7)"));
        assertTrue(logged("MokshPlayCore", "failed with error code: -2"));
        assertEquals(0, SplashScreenActivity.ispackDownolad);
    }

    /**
     * Called directly for a purchaser without a downloaded pack, it still stores the pack flag,
     * finishes the splash and clears isSplashCall.
     */
    @Test
    public void startNextActivityStoresFlagForPurchaserWithoutPack() {
        prefs("MyPrefs").edit().putBoolean("isInappPurchased", true).commit();
        launch();
        SplashScreenActivity.startNextActivity(splash);
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
        assertTrue(prefs("MyPrefs").getBoolean("isAssetPackDownloaded", false));
        assertFalse(AppActivity.isSplashCall);
    }

    /**
     * Back leaves the splash open. Destroying at 6.5 s, after the banner request but before its
     * one-second answer, means the loaded line never appears.
     */
    @Test
    public void backDoesNothingAndDestroyStopsTheBanner() {
        launch();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        idle(6.5);
        controller.pause().stop().destroy();
        idle(3);
        assertTrue(logged("MokshSplash", "Splash loadBanner"));
        assertFalse(logged("MokshSplash", "Splash Banner Loaded"));
    }
}
