/*
 * Root object that Gson fills from the rebuilt response, whose single top-level key FichaGeneral
 * maps onto the fichaGeneral field.
 */
package ec.edu.uce.clientePersonalDataJXRS.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dto {
	@SerializedName("FichaGeneral")
	@Expose
	private FichaGeneral fichaGeneral;
	
	public Dto(FichaGeneral fichaGeneral) {
		super();
		this.fichaGeneral = fichaGeneral;
	}

	public FichaGeneral getFichaGeneral() {
		return fichaGeneral;
	}

	public void setFichaGeneral(FichaGeneral fichaGeneral) {
		this.fichaGeneral = fichaGeneral;
	}


}
