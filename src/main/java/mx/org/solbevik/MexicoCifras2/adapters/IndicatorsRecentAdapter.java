/*
 * Shows ObjIndicadorWidget items as list_row_recent rows with the indicator name, the period text
 * and the concurrent value. It highlights one chosen position and serves as a SectionIndexer for
 * fast scrolling. The constructor builds the section index once from the first capital letter of
 * each name: sections holds the sorted keys, and mapIndex holds the position each key points to.
 * The row views, current item and inflater are fields reused across getView calls, so they reflect
 * only the row bound last.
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
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;

public class IndicatorsRecentAdapter extends ArrayAdapter<ObjIndicadorWidget> implements SectionIndexer {

    private Context context;
    private List<ObjIndicadorWidget> itemlist;
    private TextView nombreIndicador;
    private TextView fecha;
    private TextView valorConcurrente;
    private int selectedIndex;

    private View rowView;
    private ObjIndicadorWidget currentIndicator;
    private LayoutInflater inflater;

    HashMap<String, Integer> mapIndex;
    String[] sections;

    /**
     * Index-paired tables for stripAccents: the accented letter at position i maps to the plain
     * letter at i, so both must keep equal length and order.
     */
    private static final String ORIGINAL =   "ÁáÉéÍíÓóÚúÑñÜü";
    private static final String REPLACEMENT= "AaEeIiOoUuNnUu";


    /**
     * Maps each character found in ORIGINAL to its plain form and copies the rest; "Éxito" becomes
     * "Exito", and null returns null.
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
     * selectedIndex starts at 0, so row 0 is highlighted until this is called, and -1 clears the
     * highlight. notifyDataSetChanged rebinds the rows so the change shows.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }


    public IndicatorsRecentAdapter(Context context, List<ObjIndicadorWidget> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.itemlist = objects;
        this.context = context;

        mapIndex = new LinkedHashMap<String, Integer>();
        String section = ""; int pos=0;
        for (int x = 0; x < objects.size(); x++)
        {
            String nombre = objects.get(x).getNameIndicador();
            String ch = nombre.substring(0,1).toUpperCase(Locale.US);

            // A name opens a new section only when its stripped first letter differs from the
            // current section. Example: "Agua", "Árbol", "Bosque" gives A at 0, with "Árbol"
            // stripping to A and staying in it, and B at 2. Names must be non-empty and grouped by
            // letter; a letter that returns later overwrites its earlier start.
            if (!section.equals(stripAccents(ch)))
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
        // Natural String order compares char codes, so an accented key like "Á" sorts after "Z".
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        rowView = convertView;

        currentIndicator = itemlist.get(position);


        // Tests convertView rather than rowView; rowView was just set from it, so both tests
        // agree.
        if (convertView == null) {
            inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_row_recent, null);
        }

        fecha =rowView.findViewById(R.id.contentRecent);
        nombreIndicador = rowView.findViewById(R.id.headingRecent);
        valorConcurrente = rowView.findViewById(R.id.concurrentRecent);

        nombreIndicador.setText(currentIndicator.getNameIndicador());
        fecha.setText(currentIndicator.getTiempoPeriodo());
        valorConcurrente.setText(currentIndicator.getValorConcurrente());

        // Both branches set the background because recycled rows may still carry the highlight
        // from another position.
        if (selectedIndex != -1 && position == selectedIndex) {
            rowView.setBackgroundResource(R.color.colorblueList);
        }
        else {
            rowView.setBackgroundResource(R.color.transparent);
        }

        return rowView;
    }

    @Override
    public int getPositionForSection(int section) {
        Log.d("section", ""+section);
        // A section outside the array throws. Every key in sections exists in mapIndex, because
        // sections was built from that key set.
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
