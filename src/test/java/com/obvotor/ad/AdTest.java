/*
 * Robolectric tests for the ad helpers, driven through AdTestActivity against the stubbed vivo ad
 * SDK, where a non-empty ad id succeeds and an empty one fails on the next main-looper turn. Each
 * test starts a load, idles the main looper so the posted callback runs, then checks dialogs,
 * started activities, toasts, the Unity log or the banner container. Logs are read through
 * GameCenterTest.logs, so the assertions depend on the exact strings the helpers log.
 */
package com.obvotor.ad;

import static android.os.Looper.getMainLooper;
import static com.obvotor.gamecenter.GameCenterTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvotor.ad.util.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private AdTestActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the activity is showing before each test.
        activity = Robolectric.buildActivity(AdTestActivity.class).setup().get();
    }

    @Test
    public void interstitialIsShownAndARepeatWhileLoadingIsRefused() {
        // The second call comes before any idle, so the first load is still in flight and isLoadAd
        // refuses it, logging position 3.
        activity.loadInterstitialAd(3);
        activity.loadInterstitialAd(3);
        assertTrue(logs("AdUtil").contains("load interstitial Ad ---loading=3\n"));
        // Idling runs the posted load result, and onAdReady then shows the dialog.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Dismiss first so the next check sees the new dialog. onAdReady has cleared the guard, so
        // a load by position right away is accepted.
        ShadowDialog.getLatestDialog().dismiss();
        activity.loadInterstitialAdByPosition("9001");
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialFailureIsLoggedAndFreesTheNextLoad() {
        // An empty ad id makes the load fail, and onAdFailed clears the guard without showing
        // anything.
        activity.loadInterstitialAdByPosition("");
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("AdUtil").contains("onAdFailed:"));
        assertNull(ShadowDialog.getLatestDialog());

        // The failure freed the guard, so this load goes through at once.
        activity.loadInterstitialAd(3);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoPlaysRewardsUnityAndClosesOnBack() {
        // A reward video loaded by id opens VideoActivity once the loaded response arrives.
        activity.loadRewardVideoAd(7);
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        // Building the activity from the captured intent plays the video. Start and completion are
        // posted, so the idle after this runs them.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        // Completion sends OnShowAdSuccess with position 7 to the Unity callback object.
        assertEquals("GameCallback.OnShowAdSuccess(7)\n", logs("Unity"));
        // Back after completion closes the video and finishes the activity.
        video.get().onBackPressed();
        assertTrue(video.get().isFinishing());
    }

    @Test
    public void rewardVideoFailureToastsAndTellsUnity() {
        // An empty position is used as an empty ad id, so the load fails: the user gets a toast
        // and Unity gets OnShowAdFail.
        activity.loadRewardVideoAdByPosition("");
        shadowOf(getMainLooper()).idle();
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals("GameCallback.OnShowAdFail()\n", logs("Unity"));

        // A load by id after one by position uses the manifest reward id again.
        activity.loadRewardVideoAd(7);
        shadowOf(getMainLooper()).idle();
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardVideoRepeatWhileLoadingIsRefused() {
        // Both calls come before any idle, so the second hits the loading guard, which for reward
        // videos shows the warning toast.
        activity.loadRewardVideoAd(7);
        activity.loadRewardVideoAd(7);
        assertEquals("广告正在加载中，请不要频繁操作。。", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        // The first started activity is taken off the queue. None is left, so the refused load
        // opened no second video.
        shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerSitsFullWidthAtTheBottomAndANewLoadReplacesIt() {
        // The banner is added to this container.
        FrameLayout unity = activity.mUnityPlayer;
        activity.loadBannerAd(1);
        shadowOf(getMainLooper()).idle();
        View first = unity.getChildAt(0);
        // Banners never clear the loading guard, so a load in its window is refused.
        activity.loadBannerAdByPosition("3001", 0);
        assertSame(first, unity.getChildAt(0));

        // Six seconds passes the 5000 ms timeout, so the guard no longer blocks even though
        // isAdLoading is still set.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.loadBannerAdByPosition("3001", 0);
        // The new banner replaces the old one rather than stacking: there is one child, and it is
        // a different view.
        assertEquals(1, unity.getChildCount());
        assertNotSame(first, unity.getChildAt(0));
        // The banner spans the full width and sits at the bottom of the frame.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unity.getChildAt(0).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM, params.gravity);
    }

    @Test
    public void bannerFailureIsLogged() {
        // An empty ad id fails in the posted callback, so nothing is added to the container.
        activity.loadBannerAdByPosition("", 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(logs("AdUtil").contains("onAdFailed:"));
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }
}
