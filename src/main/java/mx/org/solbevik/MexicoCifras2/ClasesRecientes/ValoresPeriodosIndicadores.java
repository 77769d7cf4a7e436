/*
 * Read-only holder for a title, an id and a last-update value; ultimaActualizacion is a plain
 * string, so its date format is whatever the caller supplied.
 */
package mx.org.solbevik.MexicoCifras2.ClasesRecientes;

public class ValoresPeriodosIndicadores {
    private String titulo;
    private String id;
    private String ultimaActualizacion;

    public ValoresPeriodosIndicadores(String titulo, String id, String ultimaActualizacion) {
        this.titulo = titulo;
        this.id = id;
        this.ultimaActualizacion = ultimaActualizacion;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getId() {
        return id;
    }

    public String getUltimaActualizacion() {
        return ultimaActualizacion;
    }
}
