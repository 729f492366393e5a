package ccp;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.UUID;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the CCP REST server, which can't be reached here: prints and answers a send to a
 * phone number, refuses any other.
 */
public class CcpServer {

    public static void main(String[] args) throws Exception {
        System.setProperty("javax.net.ssl.keyStore", "stubs/ccp/ccp.p12");
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), "utf-8");
            // Only the recipient field decides success here; the sig query and Authorization
            // header go unread, though the real CCP server verifies them.
            boolean phone = body.matches("(?s).*\"to\":\"\\d+\".*");
            System.out.println((phone ? "sent " : "refused ") + path + " " + body);
            byte[] reply = (phone ? "{\"statusCode\":\"000000\",\"" + path.replaceAll(".*/", "")
                    + "\":{\"id\":\"" + UUID.randomUUID() + "\"}}" : "{\"statusCode\":\"999999\"}").getBytes("utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }
}
