/*
 * Shows a list of ObjMunicipio entries as names in the adp_spinner layout, reusing its txtEstado
 * text view. Counts and items read the list given to the constructor, and a null list gives zero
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
import mx.org.solbevik.MexicoCifras2.model.ObjMunicipio;

public class MunicipiosAdp extends ArrayAdapter<ObjMunicipio> {

	/**
	 * Kept so the overridden count, item lookup and row binding all read the caller's list
	 * directly.
	 */
	private List<ObjMunicipio> itemlist;
	private Context context;
	public MunicipiosAdp(Context context, int textViewResourceId, List<ObjMunicipio> objects) {
		super(context, textViewResourceId, objects);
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
	public ObjMunicipio getItem(int position){
		if(itemlist != null)
			return itemlist.get(position);
		else
			return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View view = convertView;

		// Only a missing convertView is inflated; a recycled view is simply rebound below, since
		// setText overwrites the previous municipality name.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adp_spinner, null);
		}

		ObjMunicipio objMunicipios = itemlist.get(position);

		TextView txtMunicipios = view.findViewById(R.id.txtEstado);
		txtMunicipios.setText(objMunicipios.getNombre());

		return view;

	}


}
