/*
 * Read-only holder for a title, an id and an image URL; the constructor stores whatever it is
 * given, nulls included, and nothing changes them afterwards.
 */
package mx.org.solbevik.MexicoCifras2.ClasesTemas;

public class Temas {
    private String titulo;
    private String id;
    private String urlImagen;

    public Temas(String titulo, String id, String urlImagen) {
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
