/*
 * Read-only search result with a string indicator id, a title and two ints, desgloseGeografico and
 * total, all set once in the constructor with no range checks, so zero or negative values pass
 * through unchanged.
 */
package mx.org.solbevik.MexicoCifras2.ClasesBusqueda;

public class IndicadoresBusqueda {
    private String idIndicador;
    private int desgloseGeografico;
    private String titulo;
    private int total;

    public IndicadoresBusqueda(String idIndicador, int desgloseGeografico, String titulo, int total) {
        this.idIndicador = idIndicador;
        this.desgloseGeografico = desgloseGeografico;
        this.titulo = titulo;
        this.total = total;
    }

    public String getIdIndicador() {
        return idIndicador;
    }

    public int getDesgloseGeografico() {
        return desgloseGeografico;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getTotal() {
        return total;
    }
}
