package mx.org.solbevik.MexicoCifras2.model;

/**
 * One metadata note and the period it refers to, both kept as strings.
 */
public class ObjNota {
    private String nota;
    private String periodo;

    public ObjNota(String nota, String periodo) {
        this.nota = nota;
        this.periodo = periodo;
    }

    public String getNota() {
        return nota;
    }

    public String getPeriodo() {
        return periodo;
    }
}
