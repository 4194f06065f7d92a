/*
 * Mutable holder with exactly the same fields, constructors and accessors as Lvts, but a separate
 * type, so instances of one cannot be passed where the other is expected. It can be built empty
 * and filled through setters, or through the ten-argument constructor; no field is validated.
 */
package com.vellarel.colsat.Entidades;

public class Mediciones {
    private String nombre;
    private String tipo;
    private String fecha;
    private String guard;
    private String sistema;
    /**
     * Package-private like the matching fields in Lvts, so classes in this package can assign them
     * directly; boxed, so null is a possible value.
     */
    Double amapa;
    Double atierra;
    Double lmapa;
    Double ltierra;
    /**
     * Defaults to 0 and is only changed through setImagenid, since no constructor assigns it.
     */
    private int imagenid;
    /**
     * Left null by both constructors until setItem runs.
     */
    private Integer item;
    private Integer numerpunt;

    public Mediciones(){

    }

    /**
     * The argument order matters because five Strings and four Doubles sit next to each other, and
     * swapped arguments of the same type still compile.
     */
    public Mediciones(String nombre, String tipo, String fecha, String guard, String sistema, Double amapa, Double atierra, Double lmapa, Double ltierra, Integer numerpunt) {
        this.nombre = nombre;
        this.tipo = tipo;
        this.fecha = fecha;
        this.guard = guard;
        this.sistema = sistema;
        this.amapa = amapa;
        this.atierra = atierra;
        this.lmapa = lmapa;
        this.ltierra = ltierra;
        this.numerpunt = numerpunt;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public String getSistema() {
        return sistema;
    }

    public void setSistema(String sistema) {
        this.sistema = sistema;
    }

    public Double getAmapa() {
        return amapa;
    }

    public void setAmapa(Double amapa) {
        this.amapa = amapa;
    }

    public Double getAtierra() {
        return atierra;
    }

    public void setAtierra(Double atierra) {
        this.atierra = atierra;
    }

    public Double getLmapa() {
        return lmapa;
    }

    public void setLmapa(Double lmapa) {
        this.lmapa = lmapa;
    }

    public Double getLtierra() {
        return ltierra;
    }

    public void setLtierra(Double ltierra) {
        this.ltierra = ltierra;
    }

    public int getImagenid() {
        return imagenid;
    }

    public void setImagenid(int imagenid) {
        this.imagenid = imagenid;
    }

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    /**
     * Unboxing a null result to int throws NullPointerException, which happens when the record was
     * built with the empty constructor and never given this value.
     */
    public Integer getNumerpunt() {
        return numerpunt;
    }

    public void setNumerpunt(Integer numerpunt) {
        this.numerpunt = numerpunt;
    }
}
