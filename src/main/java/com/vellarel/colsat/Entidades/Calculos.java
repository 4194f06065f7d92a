package com.vellarel.colsat.Entidades;

/**
 * One item of the FragmentTrazos and FragmentConversor lists, as AdapterCalculos shows it: a
 * title, its description (kept in fechanacimiento), an image resource id and the item number the
 * list's click handler tells the screens apart by. Nothing here checks values.
 */
public class Calculos {
    private String nombre;
    private String fechanacimiento;
    private int imagenid;
    private Integer item;

    public Calculos(){

    }

    public Calculos(String nombre, String fechanacimiento, int imagenid, Integer item) {
        this.nombre = nombre;
        this.fechanacimiento = fechanacimiento;
        this.imagenid = imagenid;
        this.item = item;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFechanacimiento() {
        return fechanacimiento;
    }

    public void setFechanacimiento(String fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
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
}
