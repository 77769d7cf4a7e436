/*
 * Shows a list of ObjEstado entries as rows that hold only the state's name, in the txtEstado view
 * of the adp_spinner layout. Count and items come straight from the list given to the constructor,
 * and a null list gives zero rows.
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
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;

public class EstadosAdp extends ArrayAdapter<ObjEstado> {

	/**
	 * Kept so the count, item lookup and row binding all read the caller's list directly.
	 */
	private List<ObjEstado> itemlist;
	private Context context;
	public EstadosAdp(Context context, int textViewResourceId, List<ObjEstado> objects) {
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
	public View getView(int position, View convertView, ViewGroup parent) {


		View view = convertView;

		// A recycled convertView is reused and only gets its text replaced. A fresh one is
		// inflated with a null root, so the layout's own root layout parameters are not applied.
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
