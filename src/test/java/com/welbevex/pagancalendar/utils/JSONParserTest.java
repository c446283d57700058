/*
 * Runs getJSONFromUrl against a JDK HttpServer on loopback, started before each test on a free
 * port and stopped after it. One path serves JSON, another serves HTML. The test expects a parsed
 * object for the JSON and null for the HTML body, for text that is not a URL, and for a port where
 * nothing is listening.
 */
package com.welbevex.pagancalendar.utils;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * getJSONFromUrl contro un piccolo server HTTP su 127.0.0.1.
 */
public class JSONParserTest {

    private HttpServer server;
    private String indirizzo;

    /**
     * Every request to the path gets status 200 and the body as UTF-8; the length is counted in
     * bytes, not characters, so it matches the header, and closing the stream ends the exchange.
     */
    private void risponde(String percorso, final String corpo) {
        server.createContext(percorso, scambio -> {
            byte[] byteCorpo = corpo.getBytes(StandardCharsets.UTF_8);
            scambio.sendResponseHeaders(200, byteCorpo.length);
            try (OutputStream out = scambio.getResponseBody()) {
                out.write(byteCorpo);
            }
        });
    }

    @Before
    public void avviaServer() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back after
        // start to build the base address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body spans two lines, so the parser must keep content across line breaks.
        risponde("/festa.json", "{\"nome\": \"Yule\",\n \"giorno\": 21}");
        risponde("/pagina.html", "<html>niente json</html>");
        server.start();
        indirizzo = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void fermaServer() {
        server.stop(0);
    }

    @Test
    public void leggeIlJsonONull() throws Exception {
        JSONObject json = new JSONParser().getJSONFromUrl(indirizzo + "/festa.json");
        assertEquals("Yule", json.getString("nome"));
        assertEquals(21, json.getInt("giorno"));

        assertNull(new JSONParser().getJSONFromUrl(indirizzo + "/pagina.html"));
        assertNull(new JSONParser().getJSONFromUrl("non un url"));

        int portaChiusa;
        // Binds a free port and closes it at once, so nothing is listening there when the request
        // is made.
        try (ServerSocket socket = new ServerSocket(0)) {
            portaChiusa = socket.getLocalPort();
        }
        assertNull(new JSONParser().getJSONFromUrl("http://127.0.0.1:" + portaChiusa + "/festa.json"));
    }
}
