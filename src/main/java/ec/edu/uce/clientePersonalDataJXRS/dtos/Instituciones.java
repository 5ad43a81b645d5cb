/*
 * Innermost parsed level: Gson fills nombre and the datosPrincipales list from the matching JSON
 * keys, and callers such as the client's main method read list entries by index.
 */
package ec.edu.uce.clientePersonalDataJXRS.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Instituciones {
	/**
	 * Stays null when the response has no datosPrincipales key.
	 */
	@SerializedName("datosPrincipales")
	@Expose
	private List<DatosPrincipale> datosPrincipales = null;
	@SerializedName("nombre")
	@Expose
	private String nombre;
	
	public List<DatosPrincipale> getDatosPrincipales() {
		return datosPrincipales;
	}
	public void setDatosPrincipales(List<DatosPrincipale> datosPrincipales) {
		this.datosPrincipales = datosPrincipales;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	

}
