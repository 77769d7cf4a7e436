/*
 * Small persistence helper over Android SharedPreferences. The first three methods keep arbitrary
 * objects as Gson JSON strings in the app's default preferences, and reading one back depends on
 * its key, since readSharedPreference maps each known key to the Java type saved under it. The
 * other four methods store plain strings and booleans, without JSON, in a named preferences file
 * chosen by the caller. Writes go through apply, so later reads see them at once while the disk
 * write runs in the background.
 */
package mx.org.solbevik.MexicoCifras2.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicatorLocal;
import mx.org.solbevik.MexicoCifras2.model.ObjMinMaxIndicator;
import mx.org.solbevik.MexicoCifras2.model.ObjNoticiaWidget;
import mx.org.solbevik.MexicoCifras2.model.ObjRowCheck;
import mx.org.solbevik.MexicoCifras2.model.ObjSaveCheck;
import mx.org.solbevik.MexicoCifras2.model.ObjUpdateIndicator;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

public class Shared_Preferences {

    /**
     * Returns the object stored under key, or null when the key was never saved or was deleted,
     * because Gson returns null for a null JSON string; the caller casts the result to the type
     * listed for that key below.
     */
    public Object readSharedPreference(String key, Context c){
        Gson gson;
        String json;
        Object object;
        Type type;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        gson = new Gson();
        json = sharedPreferences.getString(key, null);

        // The anonymous TypeToken subclasses capture the full generic type, so Gson rebuilds, for
        // example, an ArrayList of ObjNoticiaWidget for "listaNoticias" instead of a list of
        // generic maps. A new key needs its own case here with the exact type that is passed to
        // saveSharedPreference.
        switch (key){
            case "listaNoticias":
                type = new TypeToken<ArrayList<ObjNoticiaWidget>>() {}.getType();
                break;
            case "listIndicator":
                type = new TypeToken<ArrayList<ObjIndicadorWidget>>() {}.getType();
                break;
            case "listTempIndicatorsUpdate":
                type = new TypeToken<ArrayList<IndicatorOBJ>>() {}.getType();
                break;
            case "listIndPublic":
                type = new TypeToken<ArrayList<ObjUpdateIndicator>>() {}.getType();
                break;
            case "listaEntidades":
                type = new TypeToken<ArrayList<String>>() {}.getType();
                break;
            case "seletItemRecent":
                type = new TypeToken<Boolean>() {}.getType();
                break;
            case "updateDate":
                type = new TypeToken<Boolean>() {}.getType();
                break;
            case "searchView":
                type = new TypeToken<Menu>() {}.getType();
                break;
            case "listaComparativa":
                type = new TypeToken<ArrayList<ObjSaveCheck>>() {}.getType();
                break;
            case "minMaxIndicador":
                type = new TypeToken<ObjMinMaxIndicator>() {}.getType();
                break;
            case "listaIndicadoresTemp":
                type = new TypeToken<ArrayList<ValorIndicadorOBJ>>() {}.getType();
                break;
            case "listaEstadosComp":
                type = new TypeToken<ArrayList<ObjEstado>>() {}.getType();
                break;
            case "objListaEntidad":
                type = new TypeToken<ArrayList<ObjRowCheck>>() {}.getType();
                break;
            case "itemSelectedIndicator":
                type = new TypeToken<IndicatorOBJ>() {}.getType();
                break;
            case "itemSelectedIndicatorFavorite":
                type = new TypeToken<ObjIndicatorLocal>() {}.getType();
                break;
            case "itemSelectedIndicatorRecent":
                type = new TypeToken<IndicatorOBJ>() {}.getType();
                break;
            // Any key without its own case is decoded as a list of ObjRowCheck, so JSON saved from
            // another type under such a key either throws a JsonSyntaxException or yields objects
            // whose fields are left unset.
            default:
                type = new TypeToken<ArrayList<ObjRowCheck>>() {}.getType();
                break;
        }

        object = gson.fromJson(json, type);

        return object;
    }

    /**
     * Serialises any object with Gson and stores the JSON text under key, replacing the previous
     * value; a null object is stored as the text null, which readSharedPreference turns back into
     * null.
     */
    public void saveSharedPreference(String key, Object object, Context c){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json;
        json = gson.toJson(object);
        editor.putString(key, json);
        // Without apply or commit the edit would be discarded; apply updates the in-memory copy at
        // once and writes to disk asynchronously, so no success result is returned.
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Once the key is removed, readSharedPreference returns null for it.
     */
    public void deleteSharedPreference(String key, Context c){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        sharedPreferences.edit().remove(key).apply();
    }


    /**
     * Reads a plain string from the preferences file named MyPREFERENCES and returns value when
     * the key is absent; this file is separate from the default preferences used above, so its
     * keys are not seen by readSharedPreference.
     */
    public String readNameEntity(Context c, String MyPREFERENCES, String key, String value){
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }

    /**
     * Counterpart of readNameEntity: stores the string as it is in the same named file, so a later
     * read with the same file name and key returns it.
     */
    public void saveNameEntity(Context c, String MyPREFERENCES, String key, String value){
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();     // This line is IMPORTANT !!!
    }

    /**
     * Boolean counterpart of readNameEntity; value is the default returned when the key has never
     * been saved.
     */
    public boolean readValueMessageComparative(Context c, String MyPREFERENCES, String key, boolean value){
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    /**
     * Stores a boolean in the named file; reading the same key back with readNameEntity throws
     * ClassCastException, because the stored value is not a String.
     */
    public void saveValueMessageComparative(Context c, String MyPREFERENCES, String key, boolean value){
        SharedPreferences sharedPreferences = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();     // This line is IMPORTANT !!!
    }

}
