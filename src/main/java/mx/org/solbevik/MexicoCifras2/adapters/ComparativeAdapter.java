/*
 * Lists ObjRowCheck rows as checkboxes with a favorite icon and saves the comparison selection to
 * preferences on every tap. The click listener is attached once for each inflated row. It finds
 * the tapped item through the checkbox tag, which each bind updates. A tap reads and rewrites
 * "listaComparativa" (entity/municipio pairs, capped at ten when adding), the current entity's row
 * list, "listaEntidades" (names of entities with selections) and "listaEstadosComp" (states
 * flagged as selected for comparison). desglose changes the key used for the row list and the way
 * unchecking removes pairs.
 */
package mx.org.solbevik.MexicoCifras2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.EstadosDAO;
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;
import mx.org.solbevik.MexicoCifras2.model.ObjRowCheck;
import mx.org.solbevik.MexicoCifras2.model.ObjSaveCheck;

public class ComparativeAdapter extends ArrayAdapter<ObjRowCheck> {

    // declaring our ArrayList of items
    private List<ObjRowCheck> itemList;

    private Context context;

    Spinner spinCompEntid;
    private CheckBox check;
    private Shared_Preferences objSharedPref = new Shared_Preferences();

    private  boolean flagChecked = true;

    private String idEstado;

    private boolean isTotalEstatal= false;
    private boolean flagTotalEstatal = false;

    /**
     * When desglose is 2, the row list is saved under "objListaEntidad", and unchecking drops
     * every pair of the entity.
     */
    private int desglose;

    public ComparativeAdapter(Context ctx, List<ObjRowCheck> objects, String idEstado, int desgloce) {

        super(ctx, android.R.layout.simple_list_item_1, objects);
        context = ctx;
        itemList = objects;
        this.idEstado = idEstado;
        desglose  =  desgloce;

    }

    /**
     * A null list counts as empty: the count is 0 and getItem returns null.
     */
    public int getCount() {
        if (itemList != null) {

            return itemList.size();
        }
        return 0;
    }
    public ObjRowCheck getItem(int position) {
        if (itemList != null) {

            return itemList.get(position);
        }
        return null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View row = convertView;

        // Inflation and the listener happen only for new rows; recycled rows keep their listener
        // and get fresh data in the bind below.
        if (row == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = vi.inflate(R.layout.item_comparativo, null);
            holder = new ViewHolder();

            holder.name = row.findViewById(R.id.checkBoxComparativo);
            holder.favorite = row.findViewById(R.id.imgFavoritosComp);

            row.setTag(holder);

           holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The saved selection is read again on every click, so it reflects changes
                    // saved elsewhere; a missing entry becomes an empty list.
                    List<ObjSaveCheck> list = (ArrayList<ObjSaveCheck>) objSharedPref.readSharedPreference("listaComparativa",
                            context);

                    CheckBox check = (CheckBox) v;
                    // The item comes from the tag set at the latest bind, so a recycled row acts
                    // on the item it shows now.
                    ObjRowCheck row = (ObjRowCheck) check.getTag();
                    if (list == null) {

                        list = new ArrayList<ObjSaveCheck>();
                    }

                    flagChecked = false;

                    if (list.size() != 0) {

                        if (list.get(0).getMunicipio().equals("0")) {

                            if (row.getidMunicipio().equals("0")) {

                                flagChecked = true;
                            }

                        } else {

                            if (!row.getidMunicipio().equals("0")) {

                                flagChecked = true;
                            }
                        }

                    } else {

                        flagChecked = true;
                    }
                    // Adding is refused once ten or more pairs are saved: the box is unchecked
                    // again, a toast is shown and nothing is saved. Unchecking is always allowed.
                    if (list.size() >= 10 && check.isChecked()) {

                        check.setChecked(false);
                        Toast.makeText(context, "No puede agregar más.", Toast.LENGTH_SHORT).show();

                    } else {

                        // The new check state is mirrored into the item, so the row list saved
                        // below and later binds show it.
                        row.setChecked(check.isChecked());

                        // The key for the current entity's row list is the name saved under
                        // comparativo/entidad, unless desglose is 2.
                        String entidadSeleccionada = objSharedPref.readNameEntity(context, "comparativo", "entidad", null);

                        if (desglose == 2){

                            entidadSeleccionada = "objListaEntidad";
                        }

                        // The whole itemList is saved, so the check states persist for each
                        // entity.
                        objSharedPref.saveSharedPreference(entidadSeleccionada, itemList, context);

                        List<String> listEntidades= (ArrayList<String>) objSharedPref.readSharedPreference("listaEntidades",
                                context);
                        List<ObjRowCheck> entidades = (List<ObjRowCheck>) objSharedPref.readSharedPreference("objListaEntidad",
                                context);

                        if (listEntidades == null) {

                            listEntidades = new ArrayList<String>();
                        }

                        boolean encontro = false;

                        // Records whether this entity's name is already in listEntidades.
                        for (int i = 0; i < listEntidades.size(); i++) {

                            if (listEntidades.get(i).equals(entidadSeleccionada)) {

                                encontro = true;
                            }
                        }

                        List<ObjEstado> listEstadosComp = (List<ObjEstado>) objSharedPref.readSharedPreference("listaEstadosComp", context);

                        // Without a saved state list, a fresh one comes from EstadosDAO with its
                        // first entry removed.
                        if (listEstadosComp == null) {

                            listEstadosComp = new EstadosDAO().obtenerEstados();

                            listEstadosComp.remove(0);
                        }

                        // An entity that is not yet listed is added, and the state with the same
                        // name is flagged as selected.
                        if(!encontro){

                            listEntidades.add(entidadSeleccionada);

                            for (int s = 0; s < listEstadosComp.size(); s++) {
                                if (listEstadosComp.get(s).getNombre().equals(entidadSeleccionada)) {

                                    listEstadosComp.get(s).setSelectedCompare(true);
                                    break;
                                }
                            }

                            objSharedPref.saveSharedPreference("listaEstadosComp", listEstadosComp, context);

                        }else{

                            boolean hayMarcados = false;
                            // Looks for any checked item; setting p to the size ends the loop at
                            // the first hit.
                            for(int p=0; p<itemList.size();p++){

                                if(itemList.get(p).isChecked()){

                                    hayMarcados=true;
                                    p =  itemList.size();

                                }

                            }

                            // With no checked items left, the entity's name leaves listEntidades
                            // and its state is unflagged; otherwise the state stays flagged.
                            if(!hayMarcados){


                                for(int r=0; r<listEntidades.size();r++){

                                    if(listEntidades.get(r).equals(entidadSeleccionada)){

                                        listEntidades.remove(r);
                                    }

                                }

                                for (int s = 0; s < listEstadosComp.size(); s++) {
                                    if (listEstadosComp.get(s).getNombre().equals(entidadSeleccionada)) {

                                        listEstadosComp.get(s).setSelectedCompare(false);
                                        break;
                                    }
                                }
                                objSharedPref.saveSharedPreference("listaEstadosComp", listEstadosComp, context);

                            }else{

                                for (int s = 0; s < listEstadosComp.size(); s++) {

                                    if (listEstadosComp.get(s).getNombre().equals(entidadSeleccionada)) {

                                        listEstadosComp.get(s).setSelectedCompare(true);
                                        break;
                                    }
                                }
                                objSharedPref.saveSharedPreference("listaEstadosComp", listEstadosComp, context);
                            }
                        }

                        // Checking adds the entity, municipio and favorite flag, unless a pair
                        // with the same entity and municipio is already saved, so repeated taps
                        // never store it twice.
                        if(check.isChecked()){

                            boolean encontrarMunicipio = false;
                            if(list.size() != 0){

                                for (int o=0; o<list.size();o++){

                                    if(list.get(o).getEntidad().equals(row.getIdEntidad()) &&
                                            list.get(o).getMunicipio().equals(row.getidMunicipio())){

                                        encontrarMunicipio = true;
                                    }
                                }

                                if(!encontrarMunicipio) {

                                    list.add(new ObjSaveCheck(row.getIdEntidad(), row.getidMunicipio(),
                                            row.isFavorite()));
                                }
                            }else{

                                list.add(new ObjSaveCheck(row.getIdEntidad(), row.getidMunicipio(),
                                        row.isFavorite()));
                            }

                        }else{

                            List<ObjSaveCheck> listRegresaCheckComparativa = new ArrayList<ObjSaveCheck>();

                            // Unchecking rebuilds the list without the matching entries. With
                            // desglose 2 or municipio "0", every entry of that entity is dropped.
                            // Otherwise only the entry of that entity and municipio is dropped.
                            if (desglose == 2){

                                for(int c=0;c<list.size();c++){

                                    if(!list.get(c).entidad.equals(row.getIdEntidad())){

                                        listRegresaCheckComparativa.add(list.get(c));
                                    }
                                }


                            }else if(row.getidMunicipio().equals("0")){

                                for(int c=0;c<list.size();c++){

                                    if(!list.get(c).entidad.equals(row.getIdEntidad())){

                                        listRegresaCheckComparativa.add(list.get(c));
                                    }
                                }


                            }else{

                                // Example: with saved pairs (09,0), (09,002) and (15,0),
                                // unchecking (09,002) keeps (09,0) and (15,0) here, while with
                                // desglose 2 only (15,0) would remain.
                                for(int c=0;c<list.size();c++){

                                    if(!(list.get(c).entidad.equals(row.getIdEntidad()) && list.get(c).municipio.equals(row.getidMunicipio()))){

                                        listRegresaCheckComparativa.add(list.get(c));
                                    }
                                }


                            }

                            // The filtered copy replaces the list and is what gets saved next.
                            list =  listRegresaCheckComparativa;
                        }

                        // Both lists are saved at the end of every accepted tap; a tap refused by
                        // the cap saves neither.
                        objSharedPref.saveSharedPreference("listaComparativa", list, context);
                        objSharedPref.saveSharedPreference("listaEntidades", listEntidades, context);
                    }
                }
            });

        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Runs for new and recycled rows alike: the text, the check state and the tag come from
        // the item at this position.
        ObjRowCheck p = itemList.get(position);
        holder.name.setText(p.getNombre());
        holder.name.setChecked(p.isChecked());

        holder.name.setTag(p);

        if(p.isFavorite()) {

            holder.favorite.setVisibility(View.VISIBLE);

        }else{

            // INVISIBLE hides the icon but keeps its space, so rows stay aligned.
            holder.favorite.setVisibility(View.INVISIBLE);
        }


        return row;

    }

    /**
     * Caches the two views found once for each inflated row, so binding skips findViewById.
     */
    private class ViewHolder {

        CheckBox name;
        ImageButton favorite;
    }


}
