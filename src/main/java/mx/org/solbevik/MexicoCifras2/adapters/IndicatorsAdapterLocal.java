/*
 * Lists ObjIndicatorLocal items by their title in item_indicador rows and highlights one chosen
 * position. The list passed in backs the count, item lookup and rows, and a null list gives zero
 * rows.
 */
package mx.org.solbevik.MexicoCifras2.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicatorLocal;

public class IndicatorsAdapterLocal extends ArrayAdapter<ObjIndicatorLocal> {

    private Context context;
    private List<ObjIndicatorLocal> itemlist;
    private int selectedIndex;

    /**
     * Before any call, selectedIndex is 0, so row 0 is highlighted; -1, or any position past the
     * end, leaves every row plain. notifyDataSetChanged makes the list rebind its rows so the
     * highlight follows the new index.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public IndicatorsAdapterLocal(Context context, List<ObjIndicatorLocal> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.itemlist = objects;
        this.context = context;
    }

    @Override
    public int getCount(){
        if(itemlist != null)
            return itemlist.size();
        else
            return 0;
    }

    @Override
    public ObjIndicatorLocal getItem(int position){
        if(itemlist != null)
            return itemlist.get(position);
        else
            return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        ObjIndicatorLocal objIndicator = itemlist.get(position);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_indicador, null);
        }
        TextView txtNombre = view.findViewById(R.id.txtNombreIndicador);
        txtNombre.setText(objIndicator.getTituloIndicator());

        // The else branch resets the background because the list recycles row views. A row reused
        // from the highlighted position would otherwise keep its blue background.
        if (selectedIndex != -1 && position == selectedIndex) {
            view.setBackgroundResource(R.color.colorblueList);
        }
        else {
            view.setBackgroundResource(R.color.transparent);
        }
        return view;
    }

}
