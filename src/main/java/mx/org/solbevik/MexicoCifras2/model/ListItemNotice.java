/*
 * Holds four public string fields, set and read directly without accessors.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ListItemNotice {

    public String noticia;
    public String fecha;
    public String resumen;
    public String cifras;

}
