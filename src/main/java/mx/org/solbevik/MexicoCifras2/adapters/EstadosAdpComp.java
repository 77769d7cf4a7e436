/*
 * Adapts a list of ObjEstado for a spinner. The closed spinner shows the name in the adp_spinner
 * layout. Each drop-down row shows the name plus a marker icon that is visible only when
 * isSelectedCompare is true. Whenever a drop-down row has to be inflated, the list is replaced by
 * the one stored in shared preferences under "listaEstadosComp". From then on, counts, items and
 * both kinds of rows read that stored list.
 */
package mx.org.solbevik.MexicoCifras2.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;

public class EstadosAdpComp extends ArrayAdapter<ObjEstado> {

	private List<ObjEstado> itemlist;
	private Context context;
	public EstadosAdpComp(Context context, int textViewResourceId, List<ObjEstado> objects) {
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
	public ObjEstado getItem(int position){
		if(itemlist != null)
			return itemlist.get(position);
		else
			return null;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			// Reassigns the shared itemlist field, so getCount, getItem and getView also switch to
			// the stored list. The cast is unchecked, so the stored value must be a List of
			// ObjEstado.
			itemlist = (List<ObjEstado>) new Shared_Preferences().readSharedPreference("listaEstadosComp", context);

			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.toolbar_spinner_item_dropdown, parent, false);
		}

		// Visibility is set in both branches because a recycled row may still show the marker from
		// another state. INVISIBLE keeps the icon's space, so the names stay aligned.
		ImageView imgFavoritos = view.findViewById(R.id.imgFavoritosCompEnt);

		if( itemlist.get(position).isSelectedCompare() )
			imgFavoritos.setVisibility(View.VISIBLE);
		else
			imgFavoritos.setVisibility(View.INVISIBLE);

		ObjEstado objEstado = itemlist.get(position);
		TextView name = view.findViewById(android.R.id.text1);
		name.setText(objEstado.getNombre());
		return view;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adp_spinner, null);
		}

		ObjEstado objEstado = itemlist.get(position);

		TextView txtEstado = view.findViewById(R.id.txtEstado);
		txtEstado.setText(objEstado.getNombre());

		return view;

	}


}
