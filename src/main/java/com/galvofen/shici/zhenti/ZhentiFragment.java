/*
 * Turns the exam plist into one flat list. An entry with no place is a year heading, and every
 * other entry is a place under the heading before it. The list is loaded once per view and kept
 * final, so the click handler indexes the same entries the rows were built from. Only place rows
 * open a dialog, which gives the year, the place and each question with its answer and source.
 */
package com.galvofen.shici.zhenti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvofen.shici.dataUtils.PlistLoader;
import com.galvofen.shici.dataUtils.Zhenti;
import com.galvofen.shici.ui.DialogView;
import com.letscuga.upo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the exam years as headings with their places below; choosing a place shows its questions.
 */
public class ZhentiFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        final List<Zhenti> zhentis = PlistLoader.getInstance().loadZhenti("data/zhenti.plist");
        List<String> rows = new ArrayList<String>();
        for (Zhenti zhenti : zhentis) {
            // A heading shows its year as is, while a place is indented by four spaces, e.g.
            // "2019年" followed by "    北京卷".
            rows.add(zhenti.getPlace() == null ? zhenti.getYear() : "    " + zhenti.getPlace());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zhenti zhenti = zhentis.get(position);
                // Headings have no questions, so a click on one does nothing.
                if (zhenti.getPlace() == null) {
                    return;
                }
                String message = zhenti.getYear() + zhenti.getPlace();
                for (Zhenti.Sub sub : zhenti.getQuestions()) {
                    // Questions are separated by a blank line. Each gives the question, then the
                    // answer after the zhenti_answer label, then a line "——writer《title》".
                    message += "\n\n" + sub.getQuestion() + "\n" + getString(R.string.zhenti_answer) + sub.getAnswer()
                            + "\n——" + sub.getWritter() + "《" + sub.getTitle() + "》";
                }
                DialogView.createSure(getActivity(), message).show();
            }
        });
        return listView;
    }
}
