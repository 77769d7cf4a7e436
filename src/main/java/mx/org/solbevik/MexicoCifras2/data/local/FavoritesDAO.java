/*
 * Keeps the app's locally saved data in SQLite through a shared BIINEGIDB helper. It holds
 * favorite indicator snapshots with their values and metadata (TablaIndicador), a catalogue of
 * indicator names with breakdown and area flags (TablaIndicadores), and saved municipalities
 * (TablaMunicipio). Callers build the DAO with a Context and call open() to get the writable
 * database held in db. They then run any mix of inserts, updates, deletes and queries, and finish
 * with close(). On a normal return every read has walked its Cursor and closed it, turning rows
 * into IndicatorOBJ, ObjIndicatorLocal, ObjMunicipio or ValorIndicadorOBJ objects. Most
 * single-value lookups keep the value from the last row read and fall back to a default when
 * nothing matches.
 */
package mx.org.solbevik.MexicoCifras2.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicatorLocal;
import mx.org.solbevik.MexicoCifras2.model.ObjMunicipio;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

public class FavoritesDAO {

    /**
     * Helper obtained once from BIINEGIDB.getInstance in the constructor; open() and close() both
     * go through it.
     */
    private BIINEGIDB biinegidb;
    /**
     * Null until open() runs; every query, insert, update and delete uses it directly, so calling
     * any of them before open() throws a NullPointerException.
     */
    private SQLiteDatabase db;
    /**
     * Fixed projection used by getValorIndicadorLocal and getValorIndicadorLocalSelect. The
     * trailing numbers are the cursor indexes each column gets, and those methods read them by
     * position, so reordering entries shifts every index. COLUMNA_METADATO is not listed, so
     * metadata is fetched separately by getValorIndicadorMetadatoLocal.
     */
    private String[] columnas = {
            BIINEGIDB.TablaIndicador.COLUMNA_ID,                            //0
            BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR,                   //1
            BIINEGIDB.TablaIndicador.COLUMNA_DESGLOSE_GEOGRAFICO,           //2
            BIINEGIDB.TablaIndicador.COLUMNA_TITULO_INDICADOR,              //3
            BIINEGIDB.TablaIndicador.COLUMNA_FUENTE_INDICADOR,              //4
            BIINEGIDB.TablaIndicador.COLUMNA_PERIODOS,                      //5
            BIINEGIDB.TablaIndicador.COLUMNA_VALORES,                       //6
            BIINEGIDB.TablaIndicador.COLUMNA_VALORES2,                      //7
            BIINEGIDB.TablaIndicador.COLUMNA_UNIDAD,                        //8
            BIINEGIDB.TablaIndicador.COLUMNA_ULTIMA_CIFRA,                  //9
            BIINEGIDB.TablaIndicador.COLUMNA_AREA,                          //10
            BIINEGIDB.TablaIndicador.COLUMNA_CODIGO_AREA,                   //11
            BIINEGIDB.TablaIndicador.COLUMNA_ULTIMA_ACTUALIZACION,          //12
            BIINEGIDB.TablaIndicador.COLUMNA_FRECUENCIA,                    //13
            BIINEGIDB.TablaIndicador.COLUMNA_NUMDECIMAL                     //14
    };


    public FavoritesDAO(Context context) {
        // Only takes the helper; no database connection is opened here.
        this.biinegidb = BIINEGIDB.getInstance(context);
    }

    public void open() {
        // Must run before any other data method, and again after close() before the DAO is used
        // further.
        this.db = this.biinegidb.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper, which closes the database it handed out; the db field is not
        // cleared.
        this.biinegidb.close();
    }

    /**
     * Returns nombreIndicador from TablaIndicadores for the given idIndicador, or "" when no row
     * matches; with several matches the last one read is kept.
     */
    public String getNameListIndicador(String id) {
        String idIndicador = "";
        String selectQuery = "SELECT nombreIndicador FROM " + BIINEGIDB.TablaIndicadores.NOMBRE_TABLA + " WHERE " + BIINEGIDB.TablaIndicadores.COLUMNA_ID_INDICADOR + " = ?";

        // The id goes in as a bound argument, so its text is never spliced into the SQL.
        Cursor cursor=  db.rawQuery(selectQuery, new String[]{"" + id});

        // On an empty result moveToFirst fails and isAfterLast reports true, so the loop body
        // never runs and the default value is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            idIndicador = cursor.getString(0);
            cursor.moveToNext();
        }

        cursor.close();
        return idIndicador;
    }

    /**
     * Matches criterio anywhere in the normalized title, because it is wrapped in '%'. criterio is
     * lowercased and stripped of the same accents as the title. Any '%' or '_' inside criterio
     * also acts as a wildcard.
     */
    public ArrayList<ObjIndicatorLocal> getListaIndicadoresSearch(String criterio) {
        ArrayList<ObjIndicatorLocal> listaIndicadores = new ArrayList<>();
        // Java side of the normalization that the SQL replace chain below applies to the title.
        // For example "Población" becomes "poblacion", which is then bound as "%poblacion%".
        // toLowerCase() uses the default locale.
        criterio = criterio.toLowerCase().replaceAll("[áãâ]", "a").replaceAll("[éê]", "e").replace('í', 'i')
                .replaceAll("[óõô]", "o").replace('ú', 'u').replace('ç', 'c');
        String idIndicador = "";
        String idConsulta = "";
        // the title is lowercased and stripped of accents before matching
        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaIndicador.NOMBRE_TABLA +
                " WHERE " +
                " replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace( lower(tituloIndicador), 'á','a'), 'ã','a'), 'â','a'), 'é','e'), 'ê','e'), 'í','i')," +
                "'ó','o') ,'õ','o') ,'ô','o'),'ú','u'), 'ç','c')" + " LIKE ? ";

        String guia = BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR;
        // GROUP BY collapses favorites sharing an idIndicador to one row each, so a search lists
        // each indicator once even when it is saved for several areas. Results are sorted by the
        // raw title.
        selectQuery = selectQuery + " GROUP BY " + guia + " ORDER BY " + BIINEGIDB.TablaIndicador.COLUMNA_TITULO_INDICADOR;

        // The pattern is built from the normalized criterio; an empty criterio becomes "%%" and
        // matches every title that is not NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + criterio + "%"});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getString(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            idIndicador = ""+cursor.getString(2);
            idConsulta = ""+cursor.getString(0);
            // Each result takes column 2 as its first argument, column 0 as its second and column
            // 3 as its third, by position in the table's own column order. The "" + prefix turns a
            // SQL NULL in columns 0 and 2 into the text "null" rather than a Java null.
            listaIndicadores.add(new ObjIndicatorLocal(idIndicador,idConsulta, cursor.getString(3)));
            cursor.moveToNext();
        }

        cursor.close();
        return listaIndicadores;
    }

    /**
     * Reads the indicator catalogue in TablaIndicadores, one entry per idIndicador, ordered by
     * name after lowercasing and replacing accented letters.
     */
    public ArrayList<IndicatorOBJ> getListaIndicadores() {
        ArrayList<IndicatorOBJ> listaIndicadores = new ArrayList<>();

        int desgloseGeografico = 0;
        String idIndicador = "";
        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaIndicadores.NOMBRE_TABLA + " GROUP BY idIndicador  " +
         " ORDER BY  replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace( lower(nombreIndicador), 'Á','A'), 'Ó','O'), 'ó','o')," +
         "'É','E'), 'ê','e')," +
        "'Í','i'), 'Ó', 'O') ,'í','i') ,'ô','o'),'Ú','U'), 'ç','c')" ;

        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getString(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            // parseBoolean yields true only for the text "true" in any letter case; a NULL or any
            // other text gives false.
            boolean verAreas = Boolean.parseBoolean(cursor.getString(3));
            desgloseGeografico = cursor.getInt(2);
            idIndicador = cursor.getString(0);
            // Arguments are column 2 read as an int, column 0, column 1, and the flag parsed from
            // column 3.
            listaIndicadores.add(new IndicatorOBJ(desgloseGeografico,idIndicador, cursor.getString(1), verAreas));
            cursor.moveToNext();
        }

        cursor.close();
        return listaIndicadores;
    }

    /**
     * Saves one municipality row; the desgloseGeografico argument is stored in the description
     * column.
     */
    public void agregarFavoritoMunicipio(String idEntidad, String idMunicipio, String desgloseGeografico) {

        ContentValues valoresIndicadores = new ContentValues();
        valoresIndicadores.put(BIINEGIDB.TablaMunicipio.COLUMNA_ID_ENTIDAD, idEntidad);
        valoresIndicadores.put(BIINEGIDB.TablaMunicipio.COLUMNA_ID_MUNICIPIO, idMunicipio);
        valoresIndicadores.put(BIINEGIDB.TablaMunicipio.COLUMNA_DESCRIPCION, desgloseGeografico);

        String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaMunicipio.NOMBRE_TABLA;
        // SQLiteDatabase.insert reports a failed insert by returning -1 instead of throwing, and
        // that result is not passed back to the caller.
        db.insert(NOMBRE_DE_LA_TABLA, null, valoresIndicadores);
    }

    /**
     * Adds one catalogue entry to TablaIndicadores. desgloseGeografico and verArea are stored as
     * the given text; getListaIndicadores later reads them back as an int and a boolean, where
     * "true" turns the area flag on.
     */
    public void agregarIndicadores(String idIndicador, String nombreIndicador, String desgloseGeografico,String verArea) {

        ContentValues valoresIndicadores = new ContentValues();
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_ID_INDICADOR, idIndicador);
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_NOMBRE, nombreIndicador);
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_DESGLOSE_GEOGRAFICO, desgloseGeografico);
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_VER_AREAS, verArea);
        String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaIndicadores.NOMBRE_TABLA;

        // The try only covers exceptions that insert itself throws; a rejected row comes back as a
        // -1 return, which is not checked.
        try{
            db.insert(NOMBRE_DE_LA_TABLA, null, valoresIndicadores);
        }catch (Exception xx){
            xx.printStackTrace();
        }
    }

    /**
     * Empties TablaIndicadores, because a null where clause makes delete remove every row. Returns
     * false only if delete throws.
     */
    public boolean deleteIndicators() {

        try {
            String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaIndicadores.NOMBRE_TABLA;
            db.delete(NOMBRE_DE_LA_TABLA, null, null);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean modificarIndicadores(String idIndicador, String nombreIndicador, String desgloseGeografico, String verArea) {
        ContentValues valoresIndicadores = new ContentValues();
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_ID_INDICADOR, idIndicador);
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_NOMBRE, nombreIndicador);
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_DESGLOSE_GEOGRAFICO, desgloseGeografico);
        valoresIndicadores.put(BIINEGIDB.TablaIndicadores.COLUMNA_VER_AREAS, verArea);

        String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaIndicadores.NOMBRE_TABLA;
        try {
            db.insert(NOMBRE_DE_LA_TABLA, null, valoresIndicadores);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores a favorite snapshot in TablaIndicador under the caller-chosen idFavorito, copying
     * every field of indicadorLocal. desglose goes into the metadata column and desgloseGeografico
     * into its own column.
     */
    public void agregarFavorito(ValorIndicadorOBJ indicadorLocal, String desglose, String idFavorito, String desgloseGeografico) {

        ContentValues valoresIndicadores = new ContentValues();
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_ID, idFavorito);
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_DESGLOSE_GEOGRAFICO, desgloseGeografico);
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR, indicadorLocal.getIdIndicador());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_TITULO_INDICADOR, indicadorLocal.getTituloIndicador());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_FUENTE_INDICADOR, indicadorLocal.getFuenteIndicador());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_PERIODOS, indicadorLocal.getPeriodos());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_VALORES, indicadorLocal.getValores());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_VALORES2, indicadorLocal.getValores2());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_ULTIMA_CIFRA, indicadorLocal.getUltmaCifra());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_UNIDAD, indicadorLocal.getUnidad());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_AREA, indicadorLocal.getAreaGeografica());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_CODIGO_AREA, indicadorLocal.getCodigoArea());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_ULTIMA_ACTUALIZACION, indicadorLocal.getultimaActualizacion());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_FRECUENCIA, indicadorLocal.getFrecuencia());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_METADATO, desglose);
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_NUMDECIMAL, indicadorLocal.getnumDecimales());

        String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaIndicador.NOMBRE_TABLA;
        // As with the other inserts, a failure comes back as -1 from insert and is not reported to
        // the caller.
        db.insert(NOMBRE_DE_LA_TABLA, null, valoresIndicadores);
    }

    /**
     * Rewrites every stored field of the favorite whose id equals idFavorito, using
     * indicadorLocal, desglose and desgloseGeografico. The id column is not among the values, so
     * it stays the same.
     */
    public boolean modificarIndicador(ValorIndicadorOBJ indicadorLocal, String desglose, String idFavorito, String desgloseGeografico) {

        ContentValues valoresIndicadores = new ContentValues();

        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR, indicadorLocal.getIdIndicador());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_DESGLOSE_GEOGRAFICO, desgloseGeografico);
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_TITULO_INDICADOR, indicadorLocal.getTituloIndicador());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_FUENTE_INDICADOR, indicadorLocal.getFuenteIndicador());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_PERIODOS, indicadorLocal.getPeriodos());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_VALORES, indicadorLocal.getValores());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_VALORES2, indicadorLocal.getValores2());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_ULTIMA_CIFRA, indicadorLocal.getUltmaCifra());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_UNIDAD, indicadorLocal.getUnidad());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_AREA, indicadorLocal.getAreaGeografica());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_CODIGO_AREA, indicadorLocal.getCodigoArea());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_ULTIMA_ACTUALIZACION, indicadorLocal.getultimaActualizacion());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_FRECUENCIA, indicadorLocal.getFrecuencia());
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_METADATO, desglose);
        valoresIndicadores.put(BIINEGIDB.TablaIndicador.COLUMNA_NUMDECIMAL, indicadorLocal.getnumDecimales());


        String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaIndicador.NOMBRE_TABLA;
        try {
            // true only means update did not throw; the number of changed rows is not checked, so
            // an idFavorito with no row still gives true.
            db.update(NOMBRE_DE_LA_TABLA, valoresIndicadores, BIINEGIDB.TablaIndicador.COLUMNA_ID + " = ?", new String[]{"" + idFavorito});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes the favorite whose id matches. Returns true unless delete throws, including when no
     * row had that id.
     */
    public boolean eliminarFavorito(String id) {

        try {
            String NOMBRE_DE_LA_TABLA = BIINEGIDB.TablaIndicador.NOMBRE_TABLA;
            db.delete(NOMBRE_DE_LA_TABLA, BIINEGIDB.TablaIndicador.COLUMNA_ID + " = ?", new String[]{"" + id});
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns the desgloseGeografico text stored for favorite idFavorito; the local named
     * idIndicador holds that value. Gives "" when no row matches.
     */
    public String getDesgloseGeografico(String idFavorito) {

        String idIndicador = "", selectQuery = "SELECT desgloseGeografico FROM " + BIINEGIDB.TablaIndicador.NOMBRE_TABLA + " WHERE " + BIINEGIDB.TablaIndicador.COLUMNA_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + idFavorito});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","idIndicador: "+cursor.getString(0));
            idIndicador = cursor.getString(0);
            cursor.moveToNext();
        }

        cursor.close();
        Log.e("ide bueno",idIndicador+"");
        return idIndicador;
    }


    /**
     * Lists every saved favorite of one idIndicador without grouping, so each area saved for the
     * same indicator appears as its own entry. Entries are built with the same positional mapping
     * as the search results.
     */
    public ArrayList<ObjIndicatorLocal> getIndicadoresCompare(String idIndicador) {
        ArrayList<ObjIndicatorLocal> listaIndicadores = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaIndicador.NOMBRE_TABLA + " WHERE " + BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + idIndicador});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getString(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            listaIndicadores.add(new ObjIndicatorLocal(""+cursor.getString(2),""+cursor.getString(0), cursor.getString(3)));
            cursor.moveToNext();
        }

        cursor.close();
        return listaIndicadores;
    }

    /**
     * Same as the search without a filter: one entry per idIndicador over all favorites, ordered
     * by title.
     */
    public ArrayList<ObjIndicatorLocal> getIndicadores() {
        ArrayList<ObjIndicatorLocal> listaIndicadores = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaIndicador.NOMBRE_TABLA + " GROUP BY " + BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR;
        selectQuery = selectQuery + " ORDER BY " + BIINEGIDB.TablaIndicador.COLUMNA_TITULO_INDICADOR;
        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getString(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            listaIndicadores.add(new ObjIndicatorLocal(""+cursor.getString(2),""+cursor.getString(0), cursor.getString(3)));
            cursor.moveToNext();
        }

        cursor.close();
        return listaIndicadores;
    }

    /**
     * Looks up favorite id and returns the first column of its row read as an int, or 0 when no
     * row matches. Because 0 is also the no-match value, a stored 0 cannot be told apart from a
     * missing row.
     */
    public int getIndicadorMain(String id) {

        int idIndicador = 0;
        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaIndicador.NOMBRE_TABLA + " WHERE " + BIINEGIDB.TablaIndicador.COLUMNA_ID + " = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + id});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getInt(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            idIndicador = cursor.getInt(0);
            cursor.moveToNext();
        }

        cursor.close();
        Log.e("ide bueno",idIndicador+"");
        return idIndicador;
    }


    /**
     * Reports whether any municipality is saved for idEntidad. It returns true as soon as the
     * first row is found and false for an empty result, and the cursor is closed on both paths.
     */
    public boolean getIndicadorConsultarMunicipio(String idEntidad) {
        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaMunicipio.NOMBRE_TABLA + " WHERE idEntidad = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + idEntidad});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            cursor.moveToNext();
            cursor.close();
            return true;
        }

        cursor.close();
        return false;

    }

    /**
     * Returns the saved municipalities of one entity as ObjMunicipio objects built from columns 0,
     * 1 and 2, or an empty list when none exist.
     */
    public ArrayList<ObjMunicipio> getMunicipios(String idEntidad){
        ArrayList<ObjMunicipio> listaIndicadores = new ArrayList<>();

        // In SQLite the type name unsigned gets NUMERIC affinity, so the cast turns "10" into a
        // number that sorts after "2"; a plain text order would put "10" first.
        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaMunicipio.NOMBRE_TABLA + " WHERE idEntidad = ? ORDER BY cast(idMunicipio as unsigned) ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + idEntidad});

        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                Log.e("Indicador", "id: " + cursor.getInt(0) + " idIndicador: " +
                        cursor.getString(1) + " Nombre: " + cursor.getString(2));
                listaIndicadores.add(new ObjMunicipio("" + cursor.getString(0), "" + cursor.getString(1), cursor.getString(2)));
                cursor.moveToNext();
            }
        }catch (Exception xx){
            throw  new ClassCastException();
        }finally {
            // finally closes the cursor whether the loop finishes or fails.
            cursor.close();
        }

        return listaIndicadores;
    }

    /**
     * Same mapping as getMunicipios, narrowed to one idEntidad and idMunicipio pair; the list
     * holds more than one entry only if that pair was saved more than once.
     */
    public ArrayList<ObjMunicipio> getMunicipioSelected(String idEntidad, String idMunicipio){
        ArrayList<ObjMunicipio> listaIndicadores = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaMunicipio.NOMBRE_TABLA + " WHERE idEntidad = ? AND idMunicipio = ? ORDER BY cast(idMunicipio as unsigned) ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + idEntidad, "" + idMunicipio});

        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                Log.e("Indicador", "id: " + cursor.getInt(0) + " idIndicador: " +
                        cursor.getString(1) + " Nombre: " + cursor.getString(2));
                listaIndicadores.add(new ObjMunicipio("" + cursor.getString(0), "" + cursor.getString(1), cursor.getString(2)));
                cursor.moveToNext();
            }
        }catch (Exception xx){
            throw  new ClassCastException();
        }finally {
            cursor.close();
        }

        return listaIndicadores;
    }

    /**
     * Scans the whole municipality table and returns the first column of the last row read as an
     * int, or 0 for an empty table.
     */
    public int getIndicadorMunicipio() {

        int idIndicador = 0;
        String selectQuery = "SELECT * FROM " + BIINEGIDB.TablaMunicipio.NOMBRE_TABLA;

        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getInt(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            idIndicador = cursor.getInt(0);
            cursor.moveToNext();
        }

        cursor.close();
        Log.e("ide bueno",idIndicador+"");
        return idIndicador;
    }

    /**
     * Finds a favorite saved for idIndicador and returns its first column as an int, with the last
     * matching row winning, or 0 when the indicator has no favorite. It uses query with a null
     * projection, which selects all columns.
     */
    public int getIndicador(String idIndicador) {

        Cursor cursor = db.query(BIINEGIDB.TablaIndicador.NOMBRE_TABLA, null, BIINEGIDB.TablaIndicador.COLUMNA_IDINDICADOR + " = ?", new String[]{"" + idIndicador}, null, null, null);

        int idFavorito = 0;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador","id: "+cursor.getInt(0)+" idIndicador: "+
                    cursor.getString(1)+" Nombre: "+cursor.getString(2));
            idFavorito = cursor.getInt(0);
            cursor.moveToNext();
        }

        cursor.close();
        Log.e("ide bueno",idFavorito+"");
        return idFavorito;
    }

    /**
     * Rebuilds the ValorIndicadorOBJ of one favorite; the parameter is matched against the id
     * column, not idIndicador. Returns null when no row matches.
     */
    public ValorIndicadorOBJ getValorIndicadorLocal(String idIndicador) {
        ValorIndicadorOBJ indicadorLocal = null;

        Cursor cursor = db.query(BIINEGIDB.TablaIndicador.NOMBRE_TABLA, columnas,
                "id" + " = ?", new String[]{"" + idIndicador}, null,
                null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador", cursor.getString(2));

            // Passes indexes 1 and 3 through 14 of columnas in projection order, skipping 0 (id)
            // and 2 (geographic breakdown), which is only logged. Any change to columnas must keep
            // these positions in step with the constructor's parameters.
            indicadorLocal = new ValorIndicadorOBJ(cursor.getString(1), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14));

            cursor.moveToNext();
        }
        cursor.close();
        return indicadorLocal;
    }

    /**
     * Returns every favorite saved for one idIndicador as a full ValorIndicadorOBJ, with the same
     * column mapping as getValorIndicadorLocal, or an empty list when none exist.
     */
    public ArrayList<ValorIndicadorOBJ> getValorIndicadorLocalSelect(String idIndicador) {
        ArrayList<ValorIndicadorOBJ> listaIndicadorLocal = new ArrayList<>();

        Cursor cursor = db.query(BIINEGIDB.TablaIndicador.NOMBRE_TABLA, columnas,
                "idIndicador" + " = ?", new String[]{"" + idIndicador}, null,
                null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Log.e("Indicador", cursor.getString(2));

            listaIndicadorLocal.add(new ValorIndicadorOBJ(cursor.getString(1), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14)));

            cursor.moveToNext();
        }
        cursor.close();
        return listaIndicadorLocal;
    }

    /**
     * Fetches the metadata text that agregarFavorito or modificarIndicador stored from desglose
     * for favorite id. Returns null both when no row matches and when the stored value is NULL.
     */
    public String getValorIndicadorMetadatoLocal(String id) {

        String metadato = null;
        String selectQuery = "SELECT " + BIINEGIDB.TablaIndicador.COLUMNA_METADATO + " FROM " + BIINEGIDB.TablaIndicador.NOMBRE_TABLA + " WHERE id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + id});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            metadato = cursor.getString(0);
            cursor.moveToNext();
        }

        cursor.close();
        return metadato;
    }

}
