/*
 * Shows each ObjListadoDe's text in the txtde TextView of the adp_de_spinner layout, reusing
 * recycled views when there are any. It keeps its own reference to the list it was given, so
 * getCount and getItem read that list directly and treat a null list as empty.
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
import mx.org.solbevik.MexicoCifras2.model.ObjListadoDe;

/**
 * Adaptador personalizado para listas de ObjListadoDe
 */
public class DeAdp extends ArrayAdapter<ObjListadoDe> {

        // declaring our ArrayList of items
        private List<ObjListadoDe> itemlist;

        // the context object
        private Context context;

        // constructor
        public DeAdp(Context context, int textViewResourceId, List<ObjListadoDe> objects) {
            super(context, textViewResourceId, objects);
            // The same list object is kept here, so changes made to it through other references
            // show up in this adapter.
            itemlist = objects;
            this.context = context;
        }
        @Override
        public int getCount() {
            // A null list reports zero items, so the spinner shows nothing instead of failing.
            if (itemlist!=null)
                return itemlist.size();
            else
                return 0;
        }

        @Override
        public ObjListadoDe getItem(int position) {
            // With a null list any position gives null; otherwise the position must be inside the
            // list.
            if(itemlist!=null)
                return itemlist.get(position);
            else
                return null;
        }

        // the view for the adapter
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A new view is inflated only without a recycled one, and with a null parent, so the
            // parent's layout params are not applied.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.adp_de_spinner, null);
            }

            // No bounds check is made, so the position must be inside the list.
            ObjListadoDe listado = itemlist.get(position);

            TextView textView  = v.findViewById(R.id.txtde);

            // Only the text from get_texto is shown; the item's other fields are not displayed.
            textView.setText(listado.get_texto());

            return v;
        }

}
