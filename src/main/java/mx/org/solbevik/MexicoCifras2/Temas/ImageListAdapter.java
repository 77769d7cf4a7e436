/*
 * Builds list rows from the fila_lista layout for an ArrayAdapter whose items are title strings,
 * choosing one of four row styles by which constructor ran. The constructors store parallel arrays
 * indexed by row position, and set busqueda to 0 for the image and values styles or to 1 for the
 * two search styles, where bie picks between those two. getView inflates a new row, fills its
 * title, value and unit views, and shows either a remote image or a local drawable based on those
 * arrays. Every array getView reads must be at least as long as itemname.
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

public class ImageListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Row titles, also passed to the superclass as its items, so their length sets the row count.
     */
    private final String[] itemname;
    /**
     * Image paths that are appended to a fixed host prefix to load the remote row image.
     */
    private final String[] imagenes;
    private final String[] valores;
    private final String[] unidades;
    private final String[] tipos;
    private final String[] periodos;
    /**
     * Per-row strings for the BIE search style, where an empty entry picks the graph drawable and
     * any other entry picks the menu drawable.
     */
    private final String[] jsonsBIE;
    private final boolean bie;
    /**
     * 0 selects the image and values styles and 1 selects the search styles; it is fixed at
     * construction.
     */
    private final int busqueda;


    /**
     * Image-only style: valores stays null, so getView loads each row's image from imagenes.
     */
    public ImageListAdapter(Activity context, String[] itemname, String[] imagenes) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = imagenes;
        this.valores = null;
        this.unidades = null;
        this.tipos = null;
        this.periodos = null;
        this.busqueda = 0;
        this.jsonsBIE = null;
        this.bie = false;

    }

    /**
     * Values style: tipos entries must be non-null, and so must unidades and periodos entries
     * wherever valores is non-null, because getView calls equals on them.
     */
    public ImageListAdapter(Activity context, String[] itemname, String[] imagenes, String[] valores, String[] unidades, String[] tipos, String[] periodos) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = imagenes;
        this.valores = valores;
        this.unidades = unidades;
        this.tipos = tipos;
        this.periodos = periodos;
        this.busqueda = 0;
        this.jsonsBIE = null;
        this.bie = false;
    }

    /**
     * BIE search style, where getView reads only itemname and jsonsBIE.
     */
    public ImageListAdapter(Activity context, String[] itemname, String[] jsonsBIE, boolean bie) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.jsonsBIE = jsonsBIE;
        this.bie = bie;
        this.imagenes = null;
        this.valores = null;
        this.unidades = null;
        this.tipos = null;
        this.periodos = null;
        this.busqueda = 1;

    }

    /**
     * Plain search style, where each row shows its title and the graph drawable.
     */
    public ImageListAdapter(Activity context, String[] itemname) {
        super(context, R.layout.fila_lista, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = null;
        this.valores = null;
        this.unidades = null;
        this.tipos = null;
        this.periodos = null;
        this.jsonsBIE = null;
        this.bie = false;
        this.busqueda = 1;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call and the recycled view is ignored, so no settings from
        // an earlier row carry over.
        View rowView = inflater.inflate(R.layout.fila_lista, null, true);
        TextView txtTitle = rowView.findViewById(R.id.texto_principal);
        TextView textvalores =rowView.findViewById(R.id.text_value);
        TextView textunidad = rowView.findViewById(R.id.text_unidad);
        SimpleDraweeView imageView = rowView.findViewById(R.id.my_image_view);
        SimpleDraweeView imageView2 = rowView.findViewById(R.id.my_image_view2);
        // The unit view starts hidden, and no branch below makes it visible again.
        textunidad.setVisibility(View.GONE);

        if(busqueda == 0) {
            if(this.valores == null) {
                textvalores.setVisibility(View.GONE);
                textunidad.setVisibility(View.GONE);
                // The stored path is joined directly onto the host prefix to form the image URI.
                Uri uri = Uri.parse("https://www.stats.example"+imagenes[position]);
                imageView.setImageURI(uri);
                txtTitle.setText(itemname[position]);

            }else{
                txtTitle.setText(itemname[position]);
                // Rows typed TEMA hide the first image view and show the menu drawable in the
                // second; other types show the graph drawable in the first.
                if(tipos[position].equals("TEMA")){
                    if(imagenes[position] == "null"){
                        imageView.setVisibility(View.GONE);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView2.setImageResource(R.drawable.menu);
                    }else{
                        imageView.setVisibility(View.GONE);
                        imageView2.setVisibility(View.VISIBLE);
                        imageView2.setImageResource(R.drawable.menu);
                    }
                }
                else{
                    imageView.setImageResource(R.drawable.graph_05);
                }

                // A null value hides the value view. Otherwise the title grows, so title "PIB"
                // with unit "%" and period "T1" becomes "PIB. (%) , T1".
                if(valores[position] == null){
                    textvalores.setVisibility(View.GONE);
                    textunidad.setVisibility(View.GONE);
                }else{
                    textvalores.setText(valores[position]);
                    // The literal text "null", not a Java null, marks a missing unit or period.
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
            // An empty jsonsBIE entry gets the graph drawable in the first view. Any other entry
            // hides the value views and the first image view and shows the menu drawable in the
            // second view.
            if(bie) {
                txtTitle.setText(itemname[position]);
                imageView2.setVisibility(View.GONE);
                if (jsonsBIE[position].equals("")) {
                    imageView.setImageResource(R.drawable.graph_05);
                } else {
                    textvalores.setVisibility(View.GONE);
                    textunidad.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setImageResource(R.drawable.menu);
                }
            }else{
                // Plain search rows keep only the first image view and show the graph drawable in
                // it.
                txtTitle.setText(itemname[position]);
                imageView2.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.graph_05);
            }

        }
        return rowView;
    }


}
