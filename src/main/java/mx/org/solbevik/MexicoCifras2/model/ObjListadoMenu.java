package mx.org.solbevik.MexicoCifras2.model;

/**
 * One main menu entry: its text and the drawable resource id of its icon.
 */
public class ObjListadoMenu {
    private String texto;
    private int idImagen;

    public ObjListadoMenu(String texto, int idImagen) {
        this.texto = texto;
        this.idImagen = idImagen;
    }

    public String get_texto() {
        return texto;
    }

    public int get_idImagen() {
        return idImagen;
    }
}
