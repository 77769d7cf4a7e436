/*
 * Local SQLite store for the app: one shared helper creates three tables from DDL strings built
 * out of the nested column-name classes. The NOMBRE_TABLA and COLUMNA_* constants hold the names
 * the tables really get, so code that reads or writes these tables should use them to stay in step
 * with the DDL. Any change of DATABASE_VERSION makes onUpgrade drop and rebuild every table, so
 * cached rows are discarded rather than migrated.
 */
package mx.org.solbevik.MexicoCifras2.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BIINEGIDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "BIINEGI";
    /**
     * Raising this number, for example from 18 to 19, makes SQLiteOpenHelper call onUpgrade on the
     * next open, which empties all three tables; lowering it makes the default onDowngrade throw
     * when the database is opened.
     */
    private static final int DATABASE_VERSION = 18;

    /**
     * Column names of the table of downloaded indicator series; id is the text primary key and
     * every other column is declared not null, so an insert must give a value for each one.
     */
    public static class TablaIndicador {
        public static String NOMBRE_TABLA = "IndicadoresData";
        public static String COLUMNA_ID = "id";
        public static String COLUMNA_IDINDICADOR = "idIndicador";
        public static String COLUMNA_DESGLOSE_GEOGRAFICO = "desgloseGeografico";
        public static String COLUMNA_TITULO_INDICADOR = "tituloIndicador";
        public static String COLUMNA_FUENTE_INDICADOR = "fuenteIndicador";
        public static String COLUMNA_PERIODOS = "peridos";
        public static String COLUMNA_VALORES = "valores";
        public static String COLUMNA_VALORES2 = "valores2";
        public static String COLUMNA_ULTIMA_CIFRA = "ultimaCifra";
        public static String COLUMNA_UNIDAD = "unidad";
        public static String COLUMNA_AREA = "areaGeografica";
        public static String COLUMNA_CODIGO_AREA = "codigoArea";
        public static String COLUMNA_ULTIMA_ACTUALIZACION = "ultimaActualizacion";
        public static String COLUMNA_FRECUENCIA = "frecuencia";
        public static String COLUMNA_METADATO = "metadato";
        public static String COLUMNA_NUMDECIMAL = "numDecimal";
    }


    /**
     * Municipality catalogue; a row is identified by the pair of entity id and municipality id, so
     * the same municipality id may repeat under different entities.
     */
    public static class TablaMunicipio {
        public static String NOMBRE_TABLA = "MunicipioData";
        public static String COLUMNA_ID_ENTIDAD = "idEntidad";
        public static String COLUMNA_ID_MUNICIPIO = "idMunicipio";
        public static String COLUMNA_DESCRIPCION = "idDescripcion";
    }

    /**
     * List of available indicators keyed by idIndicador; its geographic-breakdown constant holds a
     * different string from TablaIndicador.COLUMNA_DESGLOSE_GEOGRAFICO, so the two are not
     * interchangeable.
     */
    public static class TablaIndicadores {
        public static String NOMBRE_TABLA = "ListaIndicadoresData";
        public static String COLUMNA_ID_INDICADOR = "idIndicador";
        public static String COLUMNA_NOMBRE = "nombreIndicador";
        public static String COLUMNA_DESGLOSE_GEOGRAFICO = "degloseGeografico";
        public static String COLUMNA_VER_AREAS = "verAreas";
    }


    private static BIINEGIDB biinegidb;

    /**
     * The first call builds the helper from the application context, so the static field keeps no
     * Activity alive; later calls ignore their context argument and return the same helper.
     */
    public static  BIINEGIDB getInstance(Context context){
        if(biinegidb ==null){
            biinegidb = new BIINEGIDB(context.getApplicationContext());
        }
        return biinegidb;
    }

    /**
     * Constructing the helper neither opens nor creates the file; SQLiteOpenHelper does that,
     * running onCreate or onUpgrade, on the first getReadableDatabase or getWritableDatabase.
     */
    public BIINEGIDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Sentencia SQL para crear la tabla de Indicador
    public static final String TABLE_INDICADOR_CREATE = "create table "
            + TablaIndicador.NOMBRE_TABLA + "(" + TablaIndicador.COLUMNA_ID +" text primary key, "
            + TablaIndicador.COLUMNA_DESGLOSE_GEOGRAFICO + " text not null,"
            + TablaIndicador.COLUMNA_IDINDICADOR + " text not null,"
            + TablaIndicador.COLUMNA_TITULO_INDICADOR + " text not null,"
            + TablaIndicador.COLUMNA_FUENTE_INDICADOR + " text not null,"
            + TablaIndicador.COLUMNA_PERIODOS + " text not null,"
            + TablaIndicador.COLUMNA_VALORES + " text not null,"
            + TablaIndicador.COLUMNA_VALORES2 + " text not null,"
            + TablaIndicador.COLUMNA_ULTIMA_CIFRA + " text not null,"
            + TablaIndicador.COLUMNA_UNIDAD + " text not null,"
            + TablaIndicador.COLUMNA_AREA + " text not null,"
            + TablaIndicador.COLUMNA_CODIGO_AREA + " text not null,"
            + TablaIndicador.COLUMNA_ULTIMA_ACTUALIZACION + " text not null,"
            + TablaIndicador.COLUMNA_FRECUENCIA + " text not null,"
            + TablaIndicador.COLUMNA_METADATO + " text not null,"
            + TablaIndicador.COLUMNA_NUMDECIMAL + " text not null);";

    // Sentencia SQL para crear la tabla de MunicipioData
    public static final String TABLE_MUNICIPIO_CREATE = "create table "
            + TablaMunicipio.NOMBRE_TABLA + "(" + TablaMunicipio.COLUMNA_ID_ENTIDAD +" text not null,"
            + TablaMunicipio.COLUMNA_ID_MUNICIPIO + " text not null,"
            + TablaMunicipio.COLUMNA_DESCRIPCION + " text not null,primary key ("
            + TablaMunicipio.COLUMNA_ID_ENTIDAD + ","
            + TablaMunicipio.COLUMNA_ID_MUNICIPIO +"));";
    // Sentencia SQL para crear la tabla de ListaIndicadoresData
    public static final String TABLE_INDICADORES_CREATE = "create table "
            + TablaIndicadores.NOMBRE_TABLA + "(" + TablaIndicadores.COLUMNA_ID_INDICADOR +" text primary key, "
            + TablaIndicadores.COLUMNA_NOMBRE + " text not null,"
            + TablaIndicadores.COLUMNA_DESGLOSE_GEOGRAFICO + " text not null,"
            + TablaIndicadores.COLUMNA_VER_AREAS + " text not null);";




    // Consturimos las tablas por primera vez
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; the three tables do not reference
        // one another, so their order here carries no constraint.
        db.execSQL(TABLE_INDICADOR_CREATE);
        db.execSQL(TABLE_MUNICIPIO_CREATE);
        db.execSQL(TABLE_INDICADORES_CREATE);
    }

    // Aqui va el codigo que actualiza las Tablas versiones de Base de datos
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Every version change rebuilds from scratch: each table is dropped if present and
            // onCreate recreates it empty, so the data has to be downloaded again. An exception
            // from any statement is printed and swallowed, leaving the statements that already ran
            // in effect.
            db.execSQL("DROP TABLE IF EXISTS " + TablaIndicador.NOMBRE_TABLA);
            db.execSQL("DROP TABLE IF EXISTS " + TablaMunicipio.NOMBRE_TABLA);
            db.execSQL("DROP TABLE IF EXISTS " + TablaIndicadores.NOMBRE_TABLA);
            onCreate(db);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
