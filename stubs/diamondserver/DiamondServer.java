// Stand-in for the diamond server the DiamondContentProvider posts to (/diamonds/add, /diamonds/consume):
// a local HTTP server that keeps each uid's balance; a test or a run points the provider at it with the
// system property "diamond.server" set to getAddress().
package diamondserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class DiamondServer implements HttpHandler {

    private final Map<String, Integer> balances = new HashMap<String, Integer>();
    private int lastUid = 0;
    private HttpServer server;

    /** Listens on a free loopback port. */
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/diamonds/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address for the "diamond.server" property. */
    public String getAddress() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The uid's balance, or null for an unknown uid. */
    public synchronized Integer getBalance(String uid) {
        return balances.get(uid);
    }

    public synchronized void setBalance(String uid, int balance) {
        balances.put(uid, balance);
    }

    /**
     * A request without uid registers a new player whose balance is the "diamond" it reports (the
     * change is already in it); a known uid gets "amount" added or consumed. The answer is
     * {"uid","balance"}, or {"fail"} for an unknown uid or a consume beyond the balance.
     */
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String path = exchange.getRequestURI().getPath();
        boolean add = path.equals("/diamonds/add");
        if (!add && !path.equals("/diamonds/consume")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String answer;
        synchronized (this) {
            String uid = params.get("uid");
            int amount = number(params.get("amount"));
            if (uid == null) {
                uid = String.valueOf(++lastUid);
                balances.put(uid, number(params.get("diamond")));
                answer = "{\"uid\":\"" + uid + "\",\"balance\":" + balances.get(uid) + "}";
            } else if (!balances.containsKey(uid)) {
                answer = "{\"fail\":\"unknown player\"}";
            } else if (!add && amount > balances.get(uid)) {
                answer = "{\"fail\":\"not enough diamonds\"}";
            } else {
                balances.put(uid, balances.get(uid) + (add ? amount : -amount));
                answer = "{\"uid\":\"" + uid + "\",\"balance\":" + balances.get(uid) + "}";
            }
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static int number(String value) {
        return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
    }
}
