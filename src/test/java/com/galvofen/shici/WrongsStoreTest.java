/*
 * Exercises WrongsStore directly on its file. It checks the counts before and after the file
 * exists, the counts after six saves, and the three ways of reading the records back.
 */
package com.galvofen.shici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvofen.shici.dataUtils.DataShici;
import com.galvofen.shici.dataUtils.WrongsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrongsStoreTest {

    private static List<String> titlesAndStates(List<DataShici> records) {
        List<String> result = new ArrayList<String>();
        for (DataShici record : records) {
            result.add(record.getTitle() + record.getState());
        }
        return result;
    }

    @Test
    public void countsReadBackAndLaterDuplicatesAreDroppedKeepingTheFirst() {
        File wrongs = new File(WrongsStore.WRONGS_PATH);
        wrongs.getParentFile().mkdirs();
        wrongs.delete();
        // With no file, the count reads as 0.
        assertEquals(0, WrongsStore.readWrongCount("total"));
        assertTrue(WrongsStore.ensureFileExists());
        assertEquals(0, WrongsStore.readWrongCount("wrong"));

        String[] titles = {"A", "B", "A", "C", "B", "A"};
        for (int i = 0; i < titles.length; i++) {
            DataShici shici = new DataShici();
            shici.setTitle(titles[i]);
            shici.setWritter("w");
            shici.setContent("c");
            shici.setState("" + i);
            // Each save overwrites the counts, so the last call's values, 6 and 5 / 2 = 2, are
            // what is read back.
            WrongsStore.saveRecord(i + 1, i / 2, shici);
        }
        assertEquals(6, WrongsStore.readWrongCount("total"));
        assertEquals(2, WrongsStore.readWrongCount("wrong"));

        // The first record per title is kept, in save order: A at 0, B at 1, C at 3.
        assertEquals(List.of("A0", "B1", "C3"), titlesAndStates(WrongsStore.removeDuplicates()));
        // findByTitle keeps every match in save order; loadRecords keeps all six.
        assertEquals(List.of("A0", "A2", "A5"), titlesAndStates(WrongsStore.findByTitle("A")));
        assertEquals(6, WrongsStore.loadRecords().size());
    }
}
