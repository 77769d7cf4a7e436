/*
 * Holds three public string fields, set and read directly without accessors.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ListItem {

    public String nombre;
    public String periodo;
    public String concurrente;
}
