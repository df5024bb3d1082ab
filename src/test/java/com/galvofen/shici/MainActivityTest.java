/*
 * Starts MainActivity under Robolectric and checks the bottom bar: which fragment each tab puts
 * into fl_content, the spin of the poems icon when its tab is chosen again, and that LoginActivity
 * opens once when no credentials are saved. start and chooseTab are shared with TabsTest and
 * StartApp. Both idle the main looper, so posted work has run before anything is read.
 */
package com.galvofen.shici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;

import com.galvofen.shici.login.LoginActivity;
import com.galvofen.shici.login.RegisterActivity;
import com.galvofen.shici.login.UserSession;
import com.galvofen.shici.wrong.WrongsFragment;
import com.galvofen.shici.zhenti.ZhentiFragment;
import com.jiantan.poem.ShiciFragment;
import com.jiantan.poem.TestFragment;
import com.jiantan.poem.view.BottomBarLayout;
import com.letscuga.upo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void chooseTab(MainActivity activity, int position) {
        ((BottomBarLayout) activity.findViewById(R.id.bbl)).getBottomItem(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    @Test
    public void startsOnPoemsTabAndEachTabShowsItsFragment() {
        MainActivity activity = start();
        // Tab 0 is selected at start, so its fragment is already shown.
        assertTrue(shown(activity) instanceof ShiciFragment);

        chooseTab(activity, 1);
        // Tabs 0 and 1 both use ShiciFragment; TabsTest tells them apart by their rows.
        assertTrue(shown(activity) instanceof ShiciFragment);
        chooseTab(activity, 2);
        assertTrue(shown(activity) instanceof ZhentiFragment);
        chooseTab(activity, 3);
        assertTrue(shown(activity) instanceof TestFragment);
        chooseTab(activity, 4);
        assertTrue(shown(activity) instanceof WrongsFragment);
        assertEquals(4, ((BottomBarLayout) activity.findViewById(R.id.bbl)).getCurrentItem());
    }

    @Test
    public void choosingThePoemsTabAgainSpinsItsIconForThreeSeconds() {
        MainActivity activity = start();
        // Tab 0 is already current, so this click selects it again.
        chooseTab(activity, 0);
        Animation spin = ((BottomBarLayout) activity.findViewById(R.id.bbl)).getBottomItem(0).getImageView().getAnimation();
        // The test takes Long.MIN_VALUE as the start time of an animation that is not running, so
        // any other value means the spin began.
        assertNotEquals(Long.MIN_VALUE, spin.getStartTime());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time bring it back to that value.
        assertEquals(Long.MIN_VALUE, spin.getStartTime());
    }

    @Test
    public void opensLoginOnceWithoutSavedCredentialsAndScreensOpenAtOnce() {
        MainActivity activity = start();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only one screen is opened at start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.startActivity(new Intent(activity, RegisterActivity.class));
        // startActivity is recorded at once, with no extra step before it.
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserSession.getInstance().savePhone("13800000000");
        UserSession.getInstance().savePassword("secret");
        // With a phone and password saved, a fresh start opens no screen.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }
}
