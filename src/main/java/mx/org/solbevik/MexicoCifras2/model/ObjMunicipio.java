/*
 * Holds codigoISO3166, municipio and Nombre strings with accessors; toString returns Nombre, so
 * widgets that display items through toString show that field.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ObjMunicipio {
    private String codigoISO3166;
    private String municipio;
    private String Nombre;

    public ObjMunicipio(String codigoISO3166, String municipio, String Nombre){
        this.codigoISO3166 = codigoISO3166;
        this.municipio = municipio;
        this.Nombre = Nombre;
    }

    public String getCodigoISO3166() {
        return codigoISO3166;
    }

    public void setCodigoISO3166(String codigoISO3166) {
        this.codigoISO3166 = codigoISO3166;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getNombre() {
        return Nombre;
    }

    /**
     * The field is spelled Nombre with a capital N while the parameter is nombre; they are
     * distinct identifiers, so there is no shadowing.
     */
    public void setNombre(String nombre) {
        this.Nombre = nombre;
    }
    @Override
    public String toString() {
        return Nombre;
    }
}
