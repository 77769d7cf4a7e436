/*
 * Holds one entry that can take either of two shapes, each filled by its own constructor; tipoNodo
 * and nombre are the only fields common to both.
 */
package mx.org.solbevik.MexicoCifras2.ClasesTemas;

public class Subtemas {
    private String tipoNodo;
    private String nombre;
    private String tema;
    private String urlImagen;

    private String periodo;
    private String valor;
    private String frecuencia;
    private String unidad;
    private String idIndicador;
    /**
     * An int, so it reads 0 rather than null when the first constructor is used.
     */
    private int desglose;

    /**
     * Fills only tipoNodo, nombre, tema and urlImagen; the value fields stay null and desglose
     * stays 0.
     */
    public Subtemas(String tipoNodo, String nombre, String tema, String urlImagen) {
        this.tipoNodo = tipoNodo;
        this.nombre = nombre;
        this.tema = tema;
        this.urlImagen = urlImagen;
    }

    /**
     * Fills the value fields instead; tema and urlImagen stay null, so getTema and getUrlImagen
     * return null for objects built here.
     */
    public Subtemas(String tipoNodo, String nombre, String periodo, String valor, String frecuencia, String unidad, String idIndicador, int desglose) {
        this.tipoNodo = tipoNodo;
        this.nombre = nombre;
        this.periodo = periodo;
        this.valor = valor;
        this.frecuencia = frecuencia;
        this.unidad = unidad;
        this.idIndicador = idIndicador;
        this.desglose = desglose;
    }

    public String getTipoNodo() {
        return tipoNodo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTema() {
        return tema;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public String getPeriodo() {
        return periodo;
    }

    public String getValor() {
        return valor;
    }

    public String getFrecuencia() {
        return frecuencia;
    }

    public String getUnidad() {
        return unidad;
    }

    public String getIdIndicador() {
        return idIndicador;
    }

    public int getDesglose() {
        return desglose;
    }
}
