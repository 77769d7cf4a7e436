/*
 * Builds menu rows from ObjListadoMenu items, each an icon resource id and a text, in the
 * item_indicador_menu layout. setSelectedIndex marks one position. getView draws that row in bold,
 * with the actionBar text color on the focusMenu background, and resets all other rows to normal
 * black text on a transparent background.
 */
package mx.org.solbevik.MexicoCifras2.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.ObjListadoMenu;

public class IndicatorsAdapterMenu extends ArrayAdapter<ObjListadoMenu> {

    private Context context;
    private List<ObjListadoMenu> itemlist;
    /**
     * Holds only the image view of the row bound most recently in getView; it is reassigned on
     * every call.
     */
    private ImageView imageInput;
    private int selectedIndex;

    /**
     * selectedIndex starts at 0, so the first menu row is highlighted until this is called.
     * notifyDataSetChanged rebinds the rows to move the highlight.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    public IndicatorsAdapterMenu(Context context, List<ObjListadoMenu> objects) {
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
    public ObjListadoMenu getItem(int position){
        if(itemlist != null)
            return itemlist.get(position);
        else
            return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        ObjListadoMenu objIndicator = itemlist.get(position);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_indicador_menu, null);
        }
        imageInput=view.findViewById(R.id.imgIndicadorMenu); // Encontrar la image del layout en el lugar apropiado
        // get_idImagen must return a drawable resource id, since setImageResource loads it
        // directly.
        imageInput.setImageResource(objIndicator.get_idImagen());
        TextView txtNombre = view.findViewById(R.id.txtNombreIndicadorMenu);
        txtNombre.setText(objIndicator.get_texto());

        if (selectedIndex != -1 && position == selectedIndex) {
            txtNombre.setTypeface(null, Typeface.BOLD);
            txtNombre.setTextColor(context.getResources().getColor(R.color.actionBar));
            view.setBackgroundResource(R.color.focusMenu);
        }
        else {
            // Typeface, color and background are all reset here because a recycled row may come
            // from the selected one and would otherwise stay bold and colored.
            txtNombre.setTypeface(null, Typeface.NORMAL);
            txtNombre.setTextColor(context.getResources().getColor(R.color.black));
            view.setBackgroundResource(R.color.transparent);
        }
        return view;
    }

}
