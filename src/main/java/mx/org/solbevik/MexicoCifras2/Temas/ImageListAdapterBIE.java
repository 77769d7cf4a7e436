/*
 * Builds fila_lista rows in the same way as ImageListAdapter, but without the BIE search style.
 * busqueda is 0 for the image and values styles and 1 for plain search. In the values style, TEMA
 * rows load their remote image from imagenes, and only a path equal to the literal "null" falls
 * back to the right_arrow drawable.
 */
package mx.org.solbevik.MexicoCifras2.Temas;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import mx.org.solbevik.MexicoCifras2.R;

public class ImageListAdapterBIE extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    /**
     * Image paths appended to a fixed host prefix, read in both busqueda 0 styles.
     */
    private final String[] imagenes;
    private final String[] valores;
    private final String[] unidades;
    private final String[] tipos;
    private final String[] periodos;
    /**
     * Set by the constructor to 0 for image and values rows or 1 for search rows, and never
     * changed.
     */
    private final int busqueda;


    /**
     * Image-only style: getView loads each row's image and sets its title.
     */
    public ImageListAdapterBIE(Activity context, String[] itemname, String[] imagenes) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = imagenes;
        this.valores = null;
        this.unidades = null;
        this.tipos = null;
        this.periodos = null;
        this.busqueda = 0;

    }

    /**
     * Values style: tipos entries must be non-null, and so must unidades and periodos entries
     * where valores is non-null, since equals is called on them.
     */
    public ImageListAdapterBIE(Activity context, String[] itemname, String[] imagenes, String[] valores, String[] unidades, String[] tipos, String[] periodos) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = imagenes;
        this.valores = valores;
        this.unidades = unidades;
        this.tipos = tipos;
        this.periodos = periodos;
        this.busqueda = 0;
    }

    /**
     * Search style: each row shows its title and the graph drawable.
     */
    public ImageListAdapterBIE(Activity context, String[] itemname) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = null;
        this.valores = null;
        this.unidades = null;
        this.tipos = null;
        this.periodos = null;
        this.busqueda = 1;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new row instead of reusing the recycled view.
        View rowView = inflater.inflate(R.layout.fila_lista, null, true);
        TextView txtTitle = rowView.findViewById(R.id.texto_principal);
        TextView textvalores = rowView.findViewById(R.id.text_value);
        TextView textunidad = rowView.findViewById(R.id.text_unidad);
        SimpleDraweeView imageView = rowView.findViewById(R.id.my_image_view);
        SimpleDraweeView imageView2 = rowView.findViewById(R.id.my_image_view2);
        textunidad.setVisibility(View.GONE);

        if(busqueda == 0) {
            if(this.valores == null) {
                textvalores.setVisibility(View.GONE);
                textunidad.setVisibility(View.GONE);
                // The path entry is joined directly onto the host prefix to build the URI.
                Uri uri = Uri.parse("https://www.stats.example"+imagenes[position]);
                imageView.setImageURI(uri);
                txtTitle.setText(itemname[position]);

            }else{
                txtTitle.setText(itemname[position]);
                if(tipos[position].equals("TEMA")){
                    // With the literal as the receiver, a Java null entry does not throw here and
                    // only the text "null" selects the arrow drawable.
                    if("null".equals(imagenes[position])){
                        imageView.setVisibility(View.GONE);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView2.setImageResource(R.drawable.right_arrow);
                    }else{
                        // A real path keeps the first image view and loads the remote image into
                        // it.
                        Uri uri = Uri.parse("https://www.stats.example"+imagenes[position]);
                        imageView.setImageURI(uri);
                    }
                }
                else{
                    imageView.setImageResource(R.drawable.graph_05);
                }

                // A null value hides the value view. Otherwise unit and period are appended, so
                // "PIB", "%" and "T1" give "PIB. (%) , T1".
                if(valores[position] == null){
                    textvalores.setVisibility(View.GONE);
                    textunidad.setVisibility(View.GONE);
                }else{
                    textvalores.setText(valores[position]);
                    if(unidades[position].equals("null")) {
                        textunidad.setText(" ");
                    }else{
                        txtTitle.setText(txtTitle.getText()+". ("+unidades[position]+")");
                    }
                    if(!periodos[position].equals("null")) {
                        txtTitle.setText(txtTitle.getText()+" , "+periodos[position]);
                    }
                }
            }
        }
        else{
            // Search rows hide the second image view and show the graph drawable in the first.
            txtTitle.setText(itemname[position]);
            imageView2.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.graph_05);
        }
        return rowView;
    }


}
