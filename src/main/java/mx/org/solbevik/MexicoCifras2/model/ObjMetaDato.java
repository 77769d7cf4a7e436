/*
 * Gathers six strings and two lists, one of ObjFuente and one of ObjNota, behind a getter and a
 * setter per field. The lists are stored by reference and not copied, so edits to the list passed
 * in, or to one returned by getlistSource or getListaNotas, are seen by this object. It is not
 * Parcelable, even though ObjFuente is.
 */
package mx.org.solbevik.MexicoCifras2.model;

import java.util.List;

public class ObjMetaDato {

    private String nombre_indicador;
    private String indicador;
    private String nombre_frecuencia;
    private String nombre_unidad;
    private List<ObjFuente> listSource;
    private List<ObjNota> listaNotas;
    private String fecha_inicial;
    private String fecha_final;

    /**
     * Parameter order differs from field order: listSource comes first, nombre_frecuencia precedes
     * nombre_indicador, and fecha_final precedes fecha_inicial. For example, passing x then y as
     * the last two arguments stores x in fecha_final and y in fecha_inicial.
     */
    public ObjMetaDato(List<ObjFuente> listSource, String indicador, String nombre_frecuencia, String nombre_indicador, String nombre_unidad, List<ObjNota> listaNotas, String fecha_final, String fecha_inicial){
        this.listSource = listSource;
        this.indicador = indicador;
        this.nombre_frecuencia = nombre_frecuencia;
        this.nombre_indicador = nombre_indicador;
        this.nombre_unidad = nombre_unidad;
        this.listaNotas = listaNotas;
        this.fecha_inicial = fecha_inicial;
        this.fecha_final = fecha_final;
    }

    public List<ObjFuente> getlistSource() {
        return listSource;
    }

    public void setlistSource(List<ObjFuente> listSource) {
        this.listSource = listSource;
    }

    public String getIndicador() {
        return indicador;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    public String getNombre_frecuencia() {
        return nombre_frecuencia;
    }

    public void setNombre_frecuencia(String nombre_frecuencia) {
        this.nombre_frecuencia = nombre_frecuencia;
    }

    public String getNombre_indicador() {
        return nombre_indicador;
    }

    public void setNombre_indicador(String nombre_indicador) {
        this.nombre_indicador = nombre_indicador;
    }

    public String getNombre_unidad() {
        return nombre_unidad;
    }

    public void setNombre_unidad(String nombre_unidad) {
        this.nombre_unidad = nombre_unidad;
    }

    public List<ObjNota> getListaNotas() {
        return listaNotas;
    }

    public void setListaNotas(List<ObjNota> listaNotas) {
        this.listaNotas = listaNotas;
    }

    public String getFecha_inicial() {
        return fecha_inicial;
    }

    public void setFecha_inicial(String fecha_inicial) {
        this.fecha_inicial = fecha_inicial;
    }

    public String getFecha_final() {
        return fecha_final;
    }

    public void setFecha_final(String fecha_final) {
        this.fecha_final = fecha_final;
    }
}
