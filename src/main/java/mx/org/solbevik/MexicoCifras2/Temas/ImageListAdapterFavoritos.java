/*
 * Renders each favorite indicator as a fila_favoritos row that shows only its name. The itemname
 * array sets the row count through ArrayAdapter, while each title comes from the indicadores list
 * at the same position. The list therefore needs at least as many entries as itemname, or get
 * throws.
 */
package mx.org.solbevik.MexicoCifras2.Temas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.ClasesFavoritos.IndicadorFavorito;
import mx.org.solbevik.MexicoCifras2.R;

public class ImageListAdapterFavoritos extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Source of the row titles, indexed by row position.
     */
    private final List<IndicadorFavorito> indicadores;


    public ImageListAdapterFavoritos(Activity context, List<IndicadorFavorito> indicadores, String[] itemname) {
        super(context, R.layout.fila_favoritos, itemname);
        this.context = context;
        this.indicadores = indicadores;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call, and the recycled view is not reused.
        View rowView = inflater.inflate(R.layout.fila_favoritos, null, true);
        TextView txtTitle = rowView.findViewById(R.id.texto_principal_favoritos);

        txtTitle.setText(indicadores.get(position).getNombre());

        return rowView;
    }


}
