/*
 * Stand-in for the PersonalDataJXRS service: not the service, a small local replacement so that the
 * client runs on this machine. It answers GET /PersonalDataJXRS/rest/message/{cedula}&{fuente}&{permiso}
 * with one line whose "return" holds the record of that fuente and cedula read from the data file;
 * a cedula or fuente without a record gets 404. The permiso is taken and not checked.
 *
 * Start: java stubs/ServidorPersonalData.java stubs/personas.properties [port]   (port 8080 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ServidorPersonalData {
	private static final String RUTA = "/PersonalDataJXRS/rest/message/";

	public static void main(String[] args) throws IOException {
		Properties datos = new Properties();
		try (Reader lector = new FileReader(args[0], StandardCharsets.UTF_8)) {
			datos.load(lector);
		}
		int puerto = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		servidor.createContext(RUTA, intercambio -> responder(intercambio, datos));
		servidor.start();
		System.out.println("Stand-in PersonalDataJXRS on http://127.0.0.1:" + puerto + RUTA);
	}

	private static void responder(HttpExchange intercambio, Properties datos) throws IOException {
		String[] partes = intercambio.getRequestURI().getPath().substring(RUTA.length()).split("&");
		String nombre = partes.length == 3 ? datos.getProperty(partes[1]) : null;
		String registro = nombre == null ? null : datos.getProperty(partes[1] + "." + partes[0]);
		if (!"GET".equals(intercambio.getRequestMethod()) || registro == null) {
			intercambio.sendResponseHeaders(404, -1);
			intercambio.close();
			return;
		}
		StringBuilder valores = new StringBuilder();
		for (String valor : registro.split("\\|", -1)) {
			valores.append(valores.length() == 0 ? "" : ",").append("{\"valor\":")
					.append(valor.isEmpty() ? "[]" : texto(valor)).append('}');
		}
		String linea = "{\"Body\":{\"consultarResponse\":{\"return\":{\"codigoPaquete\":" + texto(partes[1])
				+ ",\"instituciones\":{\"datosPrincipales\":[" + valores + "],\"nombre\":" + texto(nombre) + "}}}}}\n";
		byte[] cuerpo = linea.getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		intercambio.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	private static String texto(String valor) {
		return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
