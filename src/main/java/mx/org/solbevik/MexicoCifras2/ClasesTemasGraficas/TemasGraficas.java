/*
 * Read-only holder for a name, an image URL, an HTML page URL and children as a JSON string, each
 * stored once by the constructor.
 */
package mx.org.solbevik.MexicoCifras2.ClasesTemasGraficas;

public class TemasGraficas {
    private String nombre;
    private String urlImagen;
    private String urlHtml;
    /**
     * Stays unparsed text here; turning it into child objects is left to the caller.
     */
    private String jsonHijos;

    public TemasGraficas(String nombre, String urlImagen, String urlHtml, String jsonHijos) {
        this.nombre = nombre;
        this.urlImagen = urlImagen;
        this.urlHtml = urlHtml;
        this.jsonHijos = jsonHijos;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public String getUrlHtml() {
        return urlHtml;
    }

    public String getJsonHijos() {
        return jsonHijos;
    }
}
