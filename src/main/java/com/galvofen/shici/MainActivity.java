/*
 * Hosts five fragment screens behind a bottom bar and sends every activity launch through a
 * rewarded video ad. onCreate initializes ads, inflates the layout, binds views, builds the
 * fragment list and shows the first one, wires the bottom bar, then creates and loads the ad, and
 * finally opens the login screen when no credentials are saved. The overridden startActivity
 * stores the intent, then either shows a loaded ad and defers the launch to
 * onRewardedVideoAdClosed, or launches at once. A bottom-bar position is used directly as an index
 * into fragments, so the list order must match the bar's item order.
 */
package com.galvofen.shici;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jiantan.poem.ShiciFragment;
import com.jiantan.poem.TestFragment;
import com.jiantan.poem.view.BottomBarItem;
import com.jiantan.poem.view.BottomBarLayout;
import com.galvofen.shici.base.BaseActivity;
import com.galvofen.shici.login.LoginActivity;
import com.galvofen.shici.login.UserSession;
import com.galvofen.shici.wrong.WrongsFragment;
import com.galvofen.shici.zhenti.ZhentiFragment;
import com.letscuga.upo.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RewardedVideoAdListener {

    /**
     * Only the latest intent is kept; a second startActivity call while an ad is showing
     * overwrites the first, and only the second is launched when the ad closes.
     */
    private Intent pendingIntent;
    /**
     * Created lazily on the first re-tap of tab 0 and reused after that, so each spin shares one
     * animation object.
     */
    private RotateAnimation iconRotateAnimation;
    private FrameLayout contentLayout;
    /**
     * Index equals bar position: 0 shici, 1 wenyanwen, 2 zhenti, 3 test, 4 wrongs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BottomBarLayout bottomBar;
    /**
     * Created with the activity on the main thread; it posts the delayed restore of the tab 0
     * icon.
     */
    private Handler handler = new Handler();
    /**
     * Set in createRewardedAd; startActivity dereferences it, so it must exist before any launch,
     * including the login launch in onCreate.
     */
    private RewardedVideoAd rewardedAd;

    private void initAds() {
        MobileAds.initialize(this, "");
    }

    private void createRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
    }

    private void loadRewardedAd() {
        rewardedAd.loadAd("", new AdRequest.Builder().build());
    }

    private void startPendingActivity() {
        // Calls super to bypass this class's startActivity override, which would otherwise route
        // the intent back into the ad path.
        super.startActivity(pendingIntent);
    }

    private void stopIconAnimation(BottomBarItem item) {
        // Cancels whatever animation is attached to the icon; an icon with none is left alone.
        Animation animation = item.getImageView().getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * 展示fragment
     * @param index      位置
     */
    private void showFragment(final int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace keeps a single fragment in fl_content; a position of 5 or more throws
        // IndexOutOfBoundsException.
        transaction.replace(R.id.fl_content, fragments.get(index));
        transaction.commit();
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.fl_content);
        bottomBar = findViewById(R.id.bbl);
    }

    private void initFragments() {
        final ShiciFragment shiciFragment = new ShiciFragment();
        shiciFragment.setPath("data/shici.plist");
        fragments.add(shiciFragment);

        final ShiciFragment wenyanwenFragment = new ShiciFragment();
        wenyanwenFragment.setPath("data/wenyanwen.plist");
        fragments.add(wenyanwenFragment);

        final ZhentiFragment zhentiFragment = new ZhentiFragment();
        fragments.add(zhentiFragment);

        final TestFragment testFragment = new TestFragment();
        fragments.add(testFragment);

        final WrongsFragment wrongsFragment = new WrongsFragment();
        fragments.add(wrongsFragment);

        showFragment(0);
    }

    private void initBottomBar() {
        bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem item, int lastPosition, int position) {
                Log.i("MainActivity", "position: " + position);
                showFragment(position);

                // A re-tap of the first tab arrives with lastPosition == position == 0; only that
                // case spins the icon.
                if (position == 0 && lastPosition == position) {
                    item.setStatus(true);
                    if (iconRotateAnimation == null) {
                        // Pivots of 0.5 relative to self rotate about the icon's center; one full
                        // turn takes 800 ms and repeats until cancelled.
                        iconRotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
                        iconRotateAnimation.setDuration(800);
                        iconRotateAnimation.setRepeatCount(Animation.INFINITE);
                    }
                    ImageView iconView = item.getImageView();
                    iconView.setAnimation(iconRotateAnimation);
                    iconView.startAnimation(iconRotateAnimation);

                    // After 3000 ms the icon is restored; isItemSelected keeps the tab shown as
                    // unselected if the user moved to another tab during the spin.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isItemSelected = bottomBar.getCurrentItem() == position;
                            item.setIconSelectedResourceId(R.mipmap.tab_shici_selected);
                            item.setStatus(isItemSelected);
                            stopIconAnimation(item);
                        }
                    }, 3000);
                } else {
                    // Any other selection resets tab 0's selected icon and stops a spin that may
                    // still be running.
                    BottomBarItem bottomItem = bottomBar.getBottomItem(0);
                    bottomItem.setIconSelectedResourceId(R.mipmap.tab_shici_selected);
                    stopIconAnimation(bottomItem);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ads are initialized before super.onCreate and before the ad instance is created further
        // down.
        initAds();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestStoragePermission();
        bindViews();
        initFragments();
        initBottomBar();
        // Runs before the login check, so the overridden startActivity finds rewardedAd set.
        createRewardedAd();
        loadRewardedAd();
        // The login launch goes through the overridden startActivity, so it is shown after an ad
        // if one is already loaded.
        if (!UserSession.getInstance().hasSavedCredentials()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startActivity(Intent intent) {
        pendingIntent = intent;
        // When an ad is shown the launch waits for onRewardedVideoAdClosed; otherwise the intent
        // starts immediately.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        } else {
            startPendingActivity();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloads first so the next launch can show an ad, then performs the deferred launch.
        loadRewardedAd();
        startPendingActivity();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Nothing happens here; isLoaded then stays false, so later launches go straight to
     * startPendingActivity.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**建议在获取地理位置，通讯录或读写内置存储卡的源码前进行动态授权*/
    private void requestStoragePermission() {
        // Any exception is printed and swallowed, so the permission step never aborts onCreate.
        try {
            //判断当前Android的版本号是否大于等于23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                /**检查是否已经授权*/
                int storagePermission = ActivityCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");

                // Runtime permission checks exist only from API 23, which is why this runs inside
                // the version test.
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{}, 16);
                }
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    //申请授权
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{}, 16);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
