/*
 * Mutable holder for one point: four strings, two Double coordinates and an Integer number, each
 * with a getter and setter. Instances can be built empty and filled by setters, or all at once
 * through the seven-argument constructor; no value is checked.
 */
package com.vellarel.colsat.Entidades;

public class Puntos {
    private String desc;
    private String snip;
    private String tipomed;
    private String nmdc;
    /**
     * este and norte lack private, so code in this package can set them directly; boxed, so they
     * may be null.
     */
    Double este;
    Double norte;
    private Integer numpu;

    public Puntos(){

    }

    /**
     * Four String arguments come first and two Doubles follow, so swapping two of the same type
     * still compiles; nulls are stored unchanged.
     */
    public Puntos(String desc, String snip, String tipomed, String nmdc, Double este, Double norte, Integer numpu) {
        this.desc = desc;
        this.snip = snip;
        this.tipomed = tipomed;
        this.nmdc = nmdc;
        this.este = este;
        this.norte = norte;
        this.numpu = numpu;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSnip() {
        return snip;
    }

    public void setSnip(String snip) {
        this.snip = snip;
    }

    public String getTipomed() {
        return tipomed;
    }

    public void setTipomed(String tipomed) {
        this.tipomed = tipomed;
    }

    public String getNmdc() {
        return nmdc;
    }

    public void setNmdc(String nmdc) {
        this.nmdc = nmdc;
    }

    public Double getEste() {
        return este;
    }

    public void setEste(Double este) {
        this.este = este;
    }

    public Double getNorte() {
        return norte;
    }

    public void setNorte(Double norte) {
        this.norte = norte;
    }

    /**
     * Null until set, so unboxing to int can throw NullPointerException.
     */
    public Integer getNumpu() {
        return numpu;
    }

    public void setNumpu(Integer numpu) {
        this.numpu = numpu;
    }
}
