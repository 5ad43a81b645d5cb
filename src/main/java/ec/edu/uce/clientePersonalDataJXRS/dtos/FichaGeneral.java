/*
 * Middle level of the parsed response: Gson maps the JSON keys codigoPaquete and instituciones
 * onto these two fields, and the getters pass them on to callers walking down to the data entries.
 */
package ec.edu.uce.clientePersonalDataJXRS.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FichaGeneral {
	@SerializedName("codigoPaquete")
	@Expose
	private String codigoPaquete;
	@SerializedName("instituciones")
	@Expose
	private Instituciones instituciones;
	
	public String getCodigoPaquete() {
		return codigoPaquete;
	}
	public void setCodigoPaquete(String codigoPaquete) {
		this.codigoPaquete = codigoPaquete;
	}
	public Instituciones getInstituciones() {
		return instituciones;
	}
	public void setInstituciones(Instituciones instituciones) {
		this.instituciones = instituciones;
	}
	

}
