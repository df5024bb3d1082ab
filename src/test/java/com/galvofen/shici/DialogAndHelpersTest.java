/*
 * Checks DialogView's two factories and the AppUtils and AssetReader helpers under Robolectric,
 * with a LoginActivity hosting the dialogs and intents.
 */
package com.galvofen.shici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galvofen.shici.b.AppUtils;
import com.galvofen.shici.b.AssetReader;
import com.galvofen.shici.login.LoginActivity;
import com.galvofen.shici.ui.DialogView;
import com.letscuga.upo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogAndHelpersTest {

    private static String text(DialogView dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void sureAndCancelDialogShowsItsTextsAndEachButtonCallsBack() {
        Activity activity = Robolectric.setupActivity(LoginActivity.class);
        final boolean[] called = new boolean[2];
        // The arguments map in order to the temp_title, title, cancel and sure views, as the
        // asserts below show.
        DialogView sure = DialogView.createWithStrings(activity, "标题", "内容", "取消", "好");
        sure.setSureCallback(() -> called[0] = true);
        sure.show();
        assertEquals("标题", text(sure, R.id.temp_title));
        assertEquals("内容", text(sure, R.id.title));
        assertEquals("取消", text(sure, R.id.cancel));
        assertEquals("好", text(sure, R.id.sure));
        // Clicking sure runs the callback and closes the dialog.
        sure.findViewById(R.id.sure).performClick();
        assertTrue(called[0]);
        assertFalse(sure.isShowing());

        // The message string goes into the title view; the button labels come from the other two
        // ids.
        DialogView cancel = DialogView.createSureAndCancel(activity, R.string.login_failed, R.string.cancel, R.string.sure);
        cancel.setCancelCallback(() -> called[1] = true);
        cancel.show();
        assertEquals("手机号或密码错误", text(cancel, R.id.title));
        cancel.findViewById(R.id.cancel).performClick();
        assertTrue(called[1]);
        assertFalse(cancel.isShowing());
    }

    @Test
    public void helpersComputeFromTheirInput() {
        assertEquals("a c\nb d\n　 e\n", AppUtils.alignColumns("ab\ncde"));

        Activity activity = Robolectric.setupActivity(LoginActivity.class);
        AppUtils.rateApp(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.galvofen.shici", market.getDataString());
        assertTrue(MainApplication.getInstance().isRated());
        // From here on, an intent that no activity can take makes Robolectric throw. The second
        // rateApp call is only required to return without throwing.
        shadowOf(activity.getApplication()).checkActivities(true);
        AppUtils.rateApp(activity);

        assertEquals("google", AppUtils.getChannel());
        assertTrue(AppUtils.isGoogleChannel());
        assertTrue(AssetReader.readAsset("data/zhenti.plist").contains("<string>全国卷</string>"));
    }
}
