/*
 * Runs InteroperadorCliente against an in-process HTTP server on a free loopback port that replays
 * canned JSON lines by request path. iniciarServidor starts the server and points the
 * personaldata.url property at it before any test builds a client. Each request path is logged in
 * PEDIDOS, which every test shares whatever their order, so the checks only ask whether a path was
 * requested or not. The tests cover filling the Registro Civil and MINEDUC results, what main
 * prints, errors in the first request stopping the second, and answers with several lines.
 */
package ec.edu.uce.clientePersonalDataJXRS.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import ec.edu.uce.clientePersonalDataJXRS.dtos.Dto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InteroperadorClienteTest {
	private static final String RUTA = "/PersonalDataJXRS/rest/message/";
	/** Answers by request path after RUTA; a path not listed gets 404, and cedula 1700000003 gets its connection closed. */
	private static final Map<String, String> RESPUESTAS = Map.of(
			"1700000000&693&YOUR_PERMISO", linea("693", "{\"valor\":\"ANA\"},{\"valor\":[]},{\"valor\":\"QUITO\"}", "Registro Civil"),
			"1700000000&696&YOUR_PERMISO", linea("696", "{\"valor\":\"BACHILLER\"}", "MINEDUC"),
			"1700000002&693&YOUR_PERMISO", linea("693", "{\"valor\":\"PRIMERA\"}", "Registro Civil") + "\n"
					+ linea("693", "{\"valor\":\"ULTIMA\"}", "Registro Civil"),
			"1700000002&696&YOUR_PERMISO", linea("696", "{\"valor\":\"VALIDA\"}", "MINEDUC") + "\nno es json");
	/**
	 * Written by the server's handler thread and read by the test thread, hence a thread-safe
	 * list.
	 */
	private static final List<String> PEDIDOS = new CopyOnWriteArrayList<>();
	private static HttpServer servidor;

	@BeforeAll
	static void iniciarServidor() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext(RUTA, intercambio -> {
			// Keeps only the part after RUTA, e.g. "1700000000&693&YOUR_PERMISO".
			String pedido = intercambio.getRequestURI().getPath().substring(RUTA.length());
			PEDIDOS.add(pedido);
			// Throwing from the handler drops the connection without a response, which the client
			// must report as an error.
			if (pedido.startsWith("1700000003")) {
				throw new IOException("conexion cortada");
			}
			String cuerpo = RESPUESTAS.get(pedido);
			if (cuerpo == null) {
				// A length of -1 sends no body, so the 404 needs only the close below.
				intercambio.sendResponseHeaders(404, -1);
			} else {
				byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
				intercambio.sendResponseHeaders(200, bytes.length);
				try (OutputStream salida = intercambio.getResponseBody()) {
					salida.write(bytes);
				}
			}
			// Ends the exchange on both branches.
			intercambio.close();
		});
		servidor.start();
		// Constantes reads this when it is first loaded, which happens in the first consultar.
		System.setProperty("personaldata.url", "http://127.0.0.1:" + servidor.getAddress().getPort() + RUTA);
	}

	@AfterAll
	static void detenerServidor() {
		servidor.stop(0);
	}

	/**
	 * Builds one reply line in the service's nested shape, with datos placed as the
	 * datosPrincipales array.
	 */
	private static String linea(String codigo, String datos, String nombre) {
		return "{\"Body\":{\"consultarResponse\":{\"return\":{\"codigoPaquete\":\"" + codigo
				+ "\",\"instituciones\":{\"datosPrincipales\":[" + datos + "],\"nombre\":\"" + nombre + "\"}}}}}";
	}

	private static String valor(Dto dto, int indice) {
		return dto.getFichaGeneral().getInstituciones().getDatosPrincipales().get(indice).getValor();
	}

	@Test
	void consultarLlenaRegistroCivilYMineduc() {
		InteroperadorCliente cliente = new InteroperadorCliente();
		cliente.consultar("1700000000");

		assertTrue(PEDIDOS.containsAll(List.of("1700000000&693&YOUR_PERMISO", "1700000000&696&YOUR_PERMISO")));
		Dto registroCivil = cliente.getJsonDinardap();
		assertEquals("693", registroCivil.getFichaGeneral().getCodigoPaquete());
		assertEquals("Registro Civil", registroCivil.getFichaGeneral().getInstituciones().getNombre());
		assertEquals("ANA", valor(registroCivil, 0));
		// A "valor" given as an empty array must come back as an empty string.
		assertEquals("", valor(registroCivil, 1));
		assertEquals("BACHILLER", valor(cliente.getJsonDinardapMINEDUC(), 0));
		// No CNE answer is served, so that result stays null.
		assertNull(cliente.getJsonDinardapCNE());
	}

	@Test
	void mainImprimeElPrimerYTercerValorDelRegistroCivil() {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true, StandardCharsets.UTF_8));
		try {
			InteroperadorCliente.main(new String[0]);
		} finally {
			System.setOut(original);
		}
		// ANA and QUITO are the first and third entries of the 693 answer for 1700000000; the
		// empty second entry must not be printed.
		assertEquals(List.of("ANA", "QUITO"), salida.toString(StandardCharsets.UTF_8).lines().toList());
	}

	@Test
	void erroresDelRegistroCivilLanzanYNoConsultanMineduc() {
		RuntimeException error = assertThrows(RuntimeException.class, () -> new InteroperadorCliente().consultar("1700000001"));

		assertEquals("Failed : HTTP error code : 404", error.getMessage());
		// A 404 on the 693 request must stop the client before it asks for 696.
		assertFalse(PEDIDOS.contains("1700000001&696&YOUR_PERMISO"));
		assertThrows(UncheckedIOException.class, () -> new InteroperadorCliente().consultar("1700000003"));
		assertFalse(PEDIDOS.contains("1700000003&696&YOUR_PERMISO"));
	}

	@Test
	void variasLineasGuardanLaUltimaEIgnoranMineducInvalido() {
		InteroperadorCliente cliente = new InteroperadorCliente();
		cliente.consultar("1700000002");

		// Of the two 693 lines, the later one wins; the 696 answer's trailing "no es json" line
		// must be skipped, keeping the valid line.
		assertEquals("ULTIMA", valor(cliente.getJsonDinardap(), 0));
		assertEquals("VALIDA", valor(cliente.getJsonDinardapMINEDUC(), 0));
	}
}
