/*
 * Read-only holder for a title, an id and an image URL, set once by the constructor with no
 * checks, so null values pass straight through to the getters.
 */
package mx.org.solbevik.MexicoCifras2.ClasesBIE;

public class SubtemasBIE {
    private String titulo;
    private String id;
    private String urlImagen;

    public SubtemasBIE(String titulo, String id, String urlImagen) {
        this.titulo = titulo;
        this.id = id;
        this.urlImagen = urlImagen;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getId() {
        return id;
    }

    public String getUrlImagen() {
        return urlImagen;
    }
}
