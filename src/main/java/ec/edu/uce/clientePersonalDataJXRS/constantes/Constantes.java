/*
 * Fixed string pieces that the client joins into request URLs; the base URL can be overridden with
 * the personaldata.url system property.
 */
package ec.edu.uce.clientePersonalDataJXRS.constantes;

public class Constantes {
	public static final String PERMISO_LABEL="YOUR_PERMISO";
	/**
	 * Placed between the cedula, the source code and the permission value in each URL.
	 */
	public static final String SEPARADOR_LABEL="&";
	//Fuentes
	public static final String REGISTRO_CIVIL_LABEL="693";
	public static final String CNE_LABEL="694";
	public static final String SENESCYT_LABEL="695";
	public static final String MINEDUC_LABEL="696";
	//URL
	public static final String URL_LABEL=System.getProperty("personaldata.url", "http://203.0.113.10:8080/PersonalDataJXRS/rest/message/");
}
