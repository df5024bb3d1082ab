/*
 * Shows the answers stored by WrongsStore. onResume rebuilds the count line and one row per title,
 * and the click handler set up in onCreateView looks the clicked row up in records, then gathers
 * every stored answer with that title into one dialog. Rows and records are built in the same
 * order on each resume, so a row's position is its record's index.
 */
package com.galvofen.shici.wrong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvofen.shici.dataUtils.DataShici;
import com.galvofen.shici.dataUtils.WrongsStore;
import com.galvofen.shici.ui.DialogView;
import com.letscuga.upo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The book of answers: the counts and each answered poem once; choosing one lists its answers.
 */
public class WrongsFragment extends Fragment {

    private View root;
    /**
     * Replaced on every resume; only the click handler reads it.
     */
    private List<DataShici> records = new ArrayList<DataShici>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_wrongs, container, false);
        ((ListView) root.findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = records.get(position).getTitle();
                String message = title;
                // One line per stored answer, time then state, after the title on the first line.
                for (DataShici answer : WrongsStore.findByTitle(title)) {
                    message += "\n" + answer.getTime() + "  " + answer.getState();
                }
                DialogView.createSure(getActivity(), message).show();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) root.findViewById(R.id.wrongs_count)).setText(getString(R.string.wrongs_count,
                WrongsStore.readWrongCount("total"), WrongsStore.readWrongCount("wrong")));
        records = WrongsStore.removeDuplicates();
        // A null result becomes an empty list, so the loop below and later clicks never meet null.
        if (records == null) {
            records = new ArrayList<DataShici>();
        }
        List<String> rows = new ArrayList<String>();
        for (DataShici record : records) {
            rows.add(record.getTitle() + "  " + record.getWritter() + "  " + record.getState());
        }
        ((ListView) root.findViewById(R.id.list)).setAdapter(
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
