/*
 * Read-only pair of two strings, municipio and nombre, set by the constructor and returned
 * unchanged by the getters.
 */
package mx.org.solbevik.MexicoCifras2.ClasesTemas;

public class Municipios {
    private String municipio;
    private String nombre;

    public Municipios(String municipio, String nombre) {
        this.municipio = municipio;
        this.nombre = nombre;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getNombre() {
        return nombre;
    }
}
