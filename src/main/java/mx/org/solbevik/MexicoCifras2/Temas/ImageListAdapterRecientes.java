/*
 * Builds fila_recientes rows that show each indicator's title next to one publication day and
 * month shared by all rows. Titles come from indicadores at the row position, while itemname only
 * sets the row count. The month number is turned into a Spanish month name through the meses list.
 */
package mx.org.solbevik.MexicoCifras2.Temas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.org.solbevik.MexicoCifras2.ClasesRecientes.ValoresPeriodosIndicadores;
import mx.org.solbevik.MexicoCifras2.R;

public class ImageListAdapterRecientes extends ArrayAdapter<String> {
    private final Activity context;

    private final List<ValoresPeriodosIndicadores> indicadores;
    private String[] mesesArray = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio","Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
    /**
     * Indexed 0 to 11 for January through December, which is why the month number is reduced by
     * one before lookup.
     */
    private List<String> meses = new ArrayList<String>(Arrays.asList(mesesArray));
    /**
     * The publication day and month are stored as text and are the same for every row.
     */
    private String diaPublicacion;
    private String mesPublicacion;

    public ImageListAdapterRecientes(Activity context, List<ValoresPeriodosIndicadores> indicadores, String[] itemname, String diaPublicacion, String mesPublicacion) {
        super(context, R.layout.fila_recientes, itemname);
        this.context = context;
        this.indicadores = indicadores;
        this.diaPublicacion = diaPublicacion;
        this.mesPublicacion = mesPublicacion;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.fila_recientes, null, true);
        TextView txtTitle = rowView.findViewById(R.id.texto_principal);
        TextView textDia = rowView.findViewById(R.id.text_dia);
        TextView textMes = rowView.findViewById(R.id.text_mes);
        txtTitle.setText(indicadores.get(position).getTitulo());
        // With day "5" and month "3" the row shows "5 de" and "Marzo". mesPublicacion must parse
        // as an integer from 1 to 12, or parseInt or meses.get throws.
        textDia.setText(diaPublicacion+" de");
        // mesPublicacion is 1-based (1 = Enero)
        textMes.setText(meses.get(Integer.parseInt(mesPublicacion) - 1));

        return rowView;
    }


}
