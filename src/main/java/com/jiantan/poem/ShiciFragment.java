/*
 * Shows one plist of entries from the assets as rows of title and writer. A click opens a dialog
 * with the title, writer, content and the translation after the yiwen label. The same class serves
 * more than one tab, each with its own path.
 */
package com.jiantan.poem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvofen.shici.dataUtils.DataShici;
import com.galvofen.shici.dataUtils.PlistLoader;
import com.galvofen.shici.ui.DialogView;
import com.letscuga.upo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries of one plist in the assets; choosing one shows its content and translation.
 */
public class ShiciFragment extends Fragment {

    /**
     * Must be set through setPath before the view is created, since onCreateView loads from it.
     */
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        // Kept final so the click handler's position matches the row built from the same entry.
        final List<DataShici> shicis = PlistLoader.getInstance().loadShici(path);
        List<String> rows = new ArrayList<String>();
        for (DataShici shici : shicis) {
            rows.add(shici.getTitle() + "  " + shici.getWritter());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataShici shici = shicis.get(position);
                DialogView.createSure(getActivity(), shici.getTitle() + "\n" + shici.getWritter() + "\n\n"
                        + shici.getContent() + "\n\n" + getString(R.string.yiwen) + shici.getYiwen()).show();
            }
        });
        return listView;
    }
}
