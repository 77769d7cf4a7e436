/*
 * Read-only holder for a name, an image URL, an indicator string and its children as a JSON
 * string, each stored once by the constructor and returned unchanged by the getters.
 */
package mx.org.solbevik.MexicoCifras2.ClasesBIE;

public class TemasBIE {
    private String nombre;
    private String urlImagen;
    private String indicador;
    private String jsonHijos;

    public TemasBIE(String nombre, String urlImagen, String indicador, String jsonHijos) {
        this.nombre = nombre;
        this.urlImagen = urlImagen;
        this.indicador = indicador;
        this.jsonHijos = jsonHijos;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public String getIndicador() {
        return indicador;
    }

    public String getJsonHijos() {
        return jsonHijos;
    }
}
