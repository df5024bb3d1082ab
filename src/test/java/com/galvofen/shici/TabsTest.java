/*
 * Walks each tab of a freshly started MainActivity through its list rows and dialogs, reading rows
 * from the adapter of R.id.list and dialog text from the dialog's title view. setUp removes the
 * wrongs file before the activity starts, so every test begins with zero counts and an empty book.
 * The last test answers four questions, then checks that the book shows each title once while its
 * dialog lists every answer.
 */
package com.galvofen.shici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvofen.shici.dataUtils.WrongsStore;
import com.letscuga.upo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // the wrongs file's folder is fixed when WrongsStore loads; each test starts with none
        File wrongs = new File(WrongsStore.WRONGS_PATH);
        // The folder is created so the first saved answer has somewhere to go; deleting the file
        // resets the counts to zero.
        wrongs.getParentFile().mkdirs();
        wrongs.delete();
        activity = MainActivityTest.start();
    }

    private List<String> rows() {
        ListView list = (ListView) activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private String choose(int position) {
        // Reset first, so a click that opens no dialog yields null instead of an older dialog.
        ShadowDialog.reset();
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialogText();
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialog text lives in R.id.title, the same view DialogView fills with its message.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void poemsAndProseTabsListTheirEntriesAndShowTextWithTranslation() {
        assertEquals(List.of("静夜思  李白", "春晓  孟浩然", "登鹳雀楼  王之涣"), rows());
        String shown = choose(1);
        assertTrue(shown.contains("春眠不觉晓，处处闻啼鸟。"));
        assertTrue(shown.contains("译文：春夜酣睡"));

        MainActivityTest.chooseTab(activity, 1);
        assertEquals(List.of("陋室铭  刘禹锡", "爱莲说  周敦颐"), rows());
    }

    @Test
    public void examTabListsYearsAndPlacesAndShowsAPlacesQuestions() {
        MainActivityTest.chooseTab(activity, 2);
        assertEquals(List.of("2019年", "    北京卷", "    上海卷", "2020年", "    全国卷"), rows());
        // Row 0 is a year heading, which opens nothing.
        assertNull(choose(0));

        // Row 2 is the second place under 2019, the 上海卷 row.
        String shown = choose(2);
        assertTrue(shown.startsWith("2019年上海卷"));
        assertTrue(shown.contains("山不在高，________。\n答案：有仙则名\n——刘禹锡《陋室铭》"));
        assertTrue(shown.contains("答案：谈笑有鸿儒，往来无白丁"));
    }

    private void answer(String title) {
        ((EditText) activity.findViewById(R.id.test_answer)).setText(title);
        activity.findViewById(R.id.test_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void testTabRecordsAnswersAndTheBookShowsThemOnceEach() {
        MainActivityTest.chooseTab(activity, 4);
        assertEquals("共答 0 题，答错 0 题", ((TextView) activity.findViewById(R.id.wrongs_count)).getText().toString());
        assertEquals(List.of(), rows());

        MainActivityTest.chooseTab(activity, 3);
        assertEquals("李白", ((TextView) activity.findViewById(R.id.test_writer)).getText().toString());
        // A single space trims to nothing, so no answer is recorded and the file is never created.
        answer(" ");
        assertEquals("请先写出题目", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(WrongsStore.WRONGS_PATH).exists());

        answer("静夜思");
        assertEquals("正确：《静夜思》", latestDialogText());
        // Traced: poem 0 is right; poem 1 answered with poem 0's title is wrong; poem 2 is right;
        // poem 0 again is wrong. That leaves 4 answers with 2 wrong and the quiz back at poem 1.
        answer("静夜思");
        answer("登鹳雀楼");
        answer("春晓");
        assertEquals("错误：《静夜思》", latestDialogText());
        assertEquals("孟浩然", ((TextView) activity.findViewById(R.id.test_writer)).getText().toString());

        MainActivityTest.chooseTab(activity, 4);
        assertEquals("共答 4 题，答错 2 题", ((TextView) activity.findViewById(R.id.wrongs_count)).getText().toString());
        // Each title appears once with the state of its first answer, so the later wrong answer to
        // 静夜思 does not show here.
        assertEquals(List.of("静夜思  李白  正确", "春晓  孟浩然  错误", "登鹳雀楼  王之涣  正确"), rows());
        String[] answers = choose(0).split("\n");
        // The title line plus the two answers given to 静夜思, in the order they were saved.
        assertEquals(3, answers.length);
        assertTrue(answers[1].endsWith("  正确"));
        assertTrue(answers[2].endsWith("  错误"));
    }
}
