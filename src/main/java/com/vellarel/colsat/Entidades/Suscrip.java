/*
 * Holds the six text fields of one subscription record (mail, name, date, time, state and active
 * flag) as AdapterSusc receives them, with no logic beyond getting and setting.
 */
package com.vellarel.colsat.Entidades;

/**
 * Plain data holder for a document of EstadoSusc/Anual/Anual or EstadoSusc/TodoMes/TodoMes, as
 * AdapterSusc shows it. Nothing here checks values.
 */
public class Suscrip {
    /**
     * Every field is a String, including the date and time, so no parsing or validation happens
     * here.
     */
    private String correo;
    private String nombre;
    private String fecha;
    private String hora;
    private String estado;
    private String activo;

    /**
     * The empty public constructor and the getter/setter pairs are the shape Firestore's class
     * mapping needs to fill this object from a document.
     */
    public Suscrip(){

    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getActivo() {
        return activo;
    }

    public void setActivo(String activo) {
        this.activo = activo;
    }
}
