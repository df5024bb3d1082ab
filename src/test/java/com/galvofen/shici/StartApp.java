/*
 * Reads what it prints only after MainActivityTest.start has idled the main looper. It asserts
 * nothing, so it fails only if a lookup or cast throws.
 */
package com.galvofen.shici;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jiantan.poem.view.BottomBarLayout;
import com.letscuga.upo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (MainApplication, then MainActivity) and prints what the main
 * screen shows: the tab labels of the bottom bar and the rows of the poems tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.start();
        BottomBarLayout bar = (BottomBarLayout) activity.findViewById(R.id.bbl);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Child 1 of an item is its label, since BottomBarItem adds the icon first.
            tabs.append(' ').append(((TextView) ((LinearLayout) bar.getBottomItem(i)).getChildAt(1)).getText());
        }
        System.out.println(tabs);
        // The shown tab is tab 0, so this is the poems list.
        ListView list = (ListView) activity.findViewById(R.id.list);
        System.out.println("Poems tab:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }
    }
}
