/*
 * Feeds a list view with one row per map in the given list, showing each map's value under "key"
 * in the SlidText1 text view of the customview layout. Rows the list hands back are reused, and
 * only missing rows are inflated.
 */
package de.weldaro.ku1fg.pollen;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeScreenAdapter extends BaseAdapter {

    private Activity activ;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Each adapter holds its own inflater, so no destroyed activity is kept alive.
     */
    private LayoutInflater inflater=null;

    public HomeScreenAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activ = a;
        data=d;
        inflater = (LayoutInflater)activ.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the row's map, so callers needing the map must index the list
        // themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only a missing row is inflated; a recycled row just gets its text replaced.
        if(convertView==null)
            vi = inflater.inflate(R.layout.customview, null);

        TextView title = vi.findViewById(R.id.SlidText1);

        HashMap<String, String> names = data.get(position);

        // Setzen des Swischtextes
        title.setText(names.get("key"));

        return vi;
    }
}
