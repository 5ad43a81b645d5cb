/*
 * Holds one datosPrincipales entry, whose JSON field "valor" Gson maps to and from a string.
 */
package ec.edu.uce.clientePersonalDataJXRS.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DatosPrincipale {
	@SerializedName("valor")
	@Expose
	private String valor;
	
	public String getValor() {
		return valor;
	}
	public void setValor(String valor) {
		this.valor = valor;
	}

}
