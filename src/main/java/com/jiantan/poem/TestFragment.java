/*
 * Quizzes the poems from data/shici.plist in order. showQuestion fills in writer and content for
 * the entry at index. submit compares the typed title, stores the result, shows it in a dialog and
 * moves index on, wrapping to the first poem after the last. Each answer updates the running
 * counts and appends a record through WrongsStore.
 */
package com.jiantan.poem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvofen.shici.dataUtils.DataShici;
import com.galvofen.shici.dataUtils.PlistLoader;
import com.galvofen.shici.dataUtils.WrongsStore;
import com.galvofen.shici.ui.DialogView;
import com.letscuga.upo.R;

import java.util.List;

/**
 * Asks the poems one at a time by writer and content; the title typed is the answer, and every
 * answer is recorded in the wrongs xml.
 */
public class TestFragment extends Fragment {

    private List<DataShici> shicis;
    /**
     * Position of the current question; always less than shicis.size() because submit wraps it.
     */
    private int index;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_test, container, false);
        shicis = PlistLoader.getInstance().loadShici("data/shici.plist");
        root.findViewById(R.id.test_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        showQuestion();
        return root;
    }

    private void showQuestion() {
        DataShici shici = shicis.get(index);
        ((TextView) root.findViewById(R.id.test_writer)).setText(shici.getWritter());
        ((TextView) root.findViewById(R.id.test_content)).setText(shici.getContent());
        ((EditText) root.findViewById(R.id.test_answer)).setText("");
    }

    private void submit() {
        String answer = ((EditText) root.findViewById(R.id.test_answer)).getText().toString().trim();
        // Input is trimmed first, so a blank answer only shows a toast and leaves the store
        // untouched.
        if (answer.length() == 0) {
            Toast.makeText(getActivity(), R.string.test_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        DataShici shici = shicis.get(index);
        // Exact match on the trimmed text, with no other normalisation.
        boolean right = answer.equals(shici.getTitle());
        // The state is written onto the shared entry before saveRecord, so the stored record and
        // the dialog both carry it.
        shici.setState(getString(right ? R.string.test_right : R.string.test_wrong));

        WrongsStore.ensureFileExists();
        // Counts come from the file and grow by one answer, e.g. stored 3 total and 1 wrong plus a
        // wrong answer saves 4 and 2.
        int total = WrongsStore.readWrongCount("total") + 1;
        int wrong = WrongsStore.readWrongCount("wrong") + (right ? 0 : 1);
        WrongsStore.saveRecord(total, wrong, shici);

        DialogView.createSure(getActivity(), getString(R.string.test_result, shici.getState(), shici.getTitle())).show();
        // With three poems, index 2 goes back to 0.
        index = (index + 1) % shicis.size();
        showQuestion();
    }
}
