/*
 * Shows each ObjListadoA's text in the txtde TextView of the adp_de_spinner layout. It keeps its
 * own reference to the list it was given, and it reuses recycled views when there are any.
 */
package mx.org.solbevik.MexicoCifras2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.ObjListadoA;

public class AAdp extends ArrayAdapter<ObjListadoA> {
    private List<ObjListadoA> itemlist;

    private Context context;

    public AAdp(Context ctx, int viewResourceId, List<ObjListadoA> objects) {
        super(ctx, viewResourceId, objects);
        // The list is kept so that getCount and getItem can treat a null list as empty: the count
        // is 0 and the item is null.
        itemlist = objects;
        context = ctx;
    }
    @Override
    public int getCount() {
        if (itemlist!=null)
            return itemlist.size();
        else
            return 0;
    }

    @Override
    public ObjListadoA getItem(int position) {
        if(itemlist!=null)
            return itemlist.get(position);
        else
            return null;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A new view is inflated only when there is no recycled one; the parent is passed as null,
        // so the parent's layout params are not applied.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adp_de_spinner, null);
        }

        // The position must be inside the list, because get throws for an index out of range.
        ObjListadoA listado = itemlist.get(position);

        TextView textView  = v.findViewById(R.id.txtde);

        textView.setText(listado.get_texto());

        return v;
    }

}
