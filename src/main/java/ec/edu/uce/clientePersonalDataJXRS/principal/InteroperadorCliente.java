/*
 * Fetches data for one cedula with two GET requests, first with source code REGISTRO_CIVIL_LABEL
 * and then with MINEDUC_LABEL, and keeps each parsed result in its own Dto field. Each response
 * line is rewritten into JSON rooted at FichaGeneral and parsed by Gson. Callers run consultar
 * first and then read the getters; a field keeps its earlier value when its source yields no
 * parsed line.
 */
package ec.edu.uce.clientePersonalDataJXRS.principal;

import com.google.gson.Gson;

import ec.edu.uce.clientePersonalDataJXRS.constantes.Constantes;
import ec.edu.uce.clientePersonalDataJXRS.dtos.Dto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InteroperadorCliente implements Serializable{
	private static final long serialVersionUID = 7184675441610845160L;
	private Dto jsonDinardap;
	private Dto jsonDinardapCNE;
	private Dto jsonDinardapMINEDUC;
	/**
	 * Queries one sample cedula and prints getValor() of entries 0 and 2 of the first source's
	 * datosPrincipales, so that list needs at least three entries.
	 */
	public static void main(String[] args) {
		InteroperadorCliente i=new InteroperadorCliente();
		i.consultar("1700000000");
		System.out.println(i.getJsonDinardap().getFichaGeneral().getInstituciones().getDatosPrincipales().get(0).getValor());
		System.out.println(i.getJsonDinardap().getFichaGeneral().getInstituciones().getDatosPrincipales().get(2).getValor());
		
	}
	/**
	 * A non-200 status throws RuntimeException, so a failed first request stops the second; I/O
	 * errors leave as UncheckedIOException.
	 */
	public void consultar(String cedula) 
	{
		try {
            // For cedula 1700000000 the URL is the base followed by 1700000000&693& and then
            // PERMISO_LABEL.
            URL url = new URL(Constantes.URL_LABEL+cedula+Constantes.SEPARADOR_LABEL+Constantes.REGISTRO_CIVIL_LABEL+Constantes.SEPARADOR_LABEL+Constantes.PERMISO_LABEL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Failed : HTTP error code : "+ conn.getResponseCode());
            }

            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

            String output;
            while ((output = br.readLine()) != null) {
            	// Rearma la respuesta como JSON con raiz "FichaGeneral" a partir de lo que sigue a "return"
            	int indice=output.lastIndexOf("return");
            	StringBuilder sb=new StringBuilder();
            	sb.append("{\"FichaGeneral");
            	// The +6 skips the six letters of return; if the word is missing, indice is -1 and
            	// the copy starts at index 5.
            	sb.append (output.substring(indice+6, output.length()));
               
                // Drops the last two characters, which must close wrappers around return;
                // {"a":{"b":{"return":{"x":1}}}} becomes {"FichaGeneral":{"x":1}}.
                sb.deleteCharAt(sb.length()-1);
                sb.deleteCharAt(sb.length()-1);
            	
            	Gson json=new Gson();
            	// Las listas vacias se reemplazan por cadenas vacias
            	// Each line read overwrites the result, so only the last line is kept.
            	jsonDinardap=json.fromJson(sb.toString().replace("[]", "\"\""), Dto.class);
            }
            br.close();
            conn.disconnect();
            
            
            
            
            
          //MINEDUC
            url = new URL(Constantes.URL_LABEL+cedula+Constantes.SEPARADOR_LABEL+Constantes.MINEDUC_LABEL+Constantes.SEPARADOR_LABEL+Constantes.PERMISO_LABEL);
            // Runs only if the first request finished without throwing; url, conn, br and output
            // are reused.
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("Failed : HTTP error code : "+ conn.getResponseCode());
            }

            br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

            
            while ((output = br.readLine()) != null) {
            	// Exceptions from rebuilding or parsing one line are dropped, so that line leaves
            	// jsonDinardapMINEDUC unchanged and the loop reads on.
            	try {
            		
            	
            	int indice=output.lastIndexOf("return");
            	StringBuilder sb=new StringBuilder();
            	sb.append("{\"FichaGeneral");
            	sb.append (output.substring(indice+6, output.length()));
                
                sb.deleteCharAt(sb.length()-1);
                sb.deleteCharAt(sb.length()-1);
            	
            	Gson json=new Gson();
            	jsonDinardapMINEDUC=json.fromJson(sb.toString().replace("[]", "\"\""), Dto.class);
            	}catch (Exception e) {
				}
            }
            br.close();
            conn.disconnect();

        } catch (MalformedURLException e) {
        	// MalformedURLException is an IOException too; both are wrapped unchanged.
        	throw new UncheckedIOException(e);
        } catch (IOException e) {
        	throw new UncheckedIOException(e);
        }
	}
	
	
	/**
	 * Null until a first-source line parses; main reads it right after consultar.
	 */
	public Dto getJsonDinardap() {
		return jsonDinardap;
	}
	public void setJsonDinardap(Dto jsonDinardap) {
		this.jsonDinardap = jsonDinardap;
	}
	public Dto getJsonDinardapCNE() {
		return jsonDinardapCNE;
	}
	public void setJsonDinardapCNE(Dto jsonDinardapCNE) {
		this.jsonDinardapCNE = jsonDinardapCNE;
	}
	/**
	 * Holds the result of the last MINEDUC line that parsed without error, or null if none ever
	 * did.
	 */
	public Dto getJsonDinardapMINEDUC() {
		return jsonDinardapMINEDUC;
	}
	public void setJsonDinardapMINEDUC(Dto jsonDinardapMINEDUC) {
		this.jsonDinardapMINEDUC = jsonDinardapMINEDUC;
	}
}
