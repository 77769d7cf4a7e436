/*
 * Builds fila_card rows that pair each title from itemname with one fixed remote image shared by
 * every card.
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

public class ImageListAdapterInfo extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] itemname;
    private final String[] imagenes;

    public ImageListAdapterInfo(Activity context, String[] itemname, String[] imagenes) {
        // The itemname array gives ArrayAdapter its items and so sets how many cards are shown.
        super(context, R.layout.fila_card, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imagenes = imagenes;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new card is inflated on each call, without reusing the recycled view.
        View rowView = inflater.inflate(R.layout.fila_card, null, true);
        TextView txtTitle = rowView.findViewById(R.id.texto_principal2);
        // The URI does not depend on position, so every card loads the same image and only the
        // titles differ.
        Uri uri = Uri.parse("https://www.stats.example/img/home/mapas2.jpg");
        SimpleDraweeView imageView = rowView.findViewById(R.id.my_image_view2);
        imageView.setImageURI(uri);
        txtTitle.setText(itemname[position]);
        return rowView;
    }
}
