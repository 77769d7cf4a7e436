/*
 * Lists IndicatorOBJ names in item_indicador rows and serves as a SectionIndexer for fast
 * scrolling. The constructor walks the list once and maps each first capital letter to the
 * position where its run starts. An accented capital is folded into the unaccented run just before
 * it, and the sorted keys become the section labels. setSelectedIndex stores one position that
 * getView paints with a highlight background.
 */
package mx.org.solbevik.MexicoCifras2.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;

public class IndicatorsAdapter extends ArrayAdapter<IndicatorOBJ> implements SectionIndexer {

    private Context context;
    private List<IndicatorOBJ> itemlist;
    private int selectedIndex;

    HashMap<String, Integer> mapIndex;
    String[] sections;

    /**
     * The two strings are paired by index: the accented letter at position i maps to the plain
     * letter at i, so both must keep the same length and order.
     */
    private static final String ORIGINAL =   "ÁáÉéÍíÓóÚúÑñÜü";
    private static final String REPLACEMENT= "AaEeIiOoUuNnUu";


    /**
     * Replaces each character found in ORIGINAL with its plain counterpart and copies all others
     * unchanged; for example "Ñu" becomes "Nu", and null gives null.
     */
    public static String stripAccents(String cadena) {
        if (cadena == null) {
            return null;
        }
        final char[] chars = cadena.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            final int pos = ORIGINAL.indexOf(chars[i]);
            if (pos > -1) {
                chars[i] = REPLACEMENT.charAt(pos);
            }
        }
        return new String(chars);
    }

    /**
     * Until this is called, selectedIndex is 0, so the first row starts highlighted, and -1 clears
     * the highlight. notifyDataSetChanged rebinds the visible rows so the highlight moves.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public IndicatorsAdapter(Context context, List<IndicatorOBJ> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.itemlist = objects;
        this.context = context;

        mapIndex = new LinkedHashMap<String, Integer>();
        String section = ""; int pos=0;
        for (int x = 0; x < objects.size(); x++)
        {
            String nombre = objects.get(x).getNombre();
            String ch = nombre.substring(0,1).toUpperCase(Locale.US);

            // Names must be non-empty and grouped by first letter; a letter that comes back after
            // another run overwrites its earlier start. Example: for "Agua", "Árbol", "Bosque", A
            // opens at 0. At 1, "Á" differs from "A" but its stripped form equals it, so the else
            // branch keeps A at 0, and B opens at 2. If "Árbol" came first, "Á" and "A" would
            // become two keys.
            if (!section.equals(ch) && !section.equals(stripAccents(ch)))
            {
                section = ch;
                pos = x;
                mapIndex.put(ch, x);
            }
            else
                mapIndex.put(section, pos);

        }

        Set<String> sectionLetters = mapIndex.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        Log.d("sectionList", sectionList.toString());
        // String order compares char codes, so an accented key such as "Á" sorts after "Z".
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
    }
    @Override
    public int getCount(){
        if(itemlist != null)
            return itemlist.size();
        else
            return 0;
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        IndicatorOBJ objIndicator = itemlist.get(position);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_indicador, null);
        }
        TextView txtNombre = view.findViewById(R.id.txtNombreIndicador);
        txtNombre.setText(objIndicator.getNombre());

        // Both branches set the background because a recycled row may carry the highlight from
        // another position.
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundResource(R.color.colorblueList);
        }
        else {
            view.setBackgroundResource(R.color.transparent);
        }
        return view;
    }

    @Override
    public int getPositionForSection(int section) {
        Log.d("section", ""+section);
        // section must be a valid index into sections; its letter is always a key of mapIndex,
        // because sections was built from that key set.
        String letter = sections[section];
        return mapIndex.get(letter);
    }

    @Override
    public int getSectionForPosition(int position) {
        Log.d("position", ""+position);

        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }
}
