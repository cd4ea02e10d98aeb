/*
 * Stand-in for the game's score server behind /servlet/Scoreserver.ScoreServlet, which
 * is not part of this project. It keeps the scores in memory, per game, and answers as
 * whl.GlobalScoreList and whl.LocalScoreList expect:
 *   POST with the form fields game, name, location, score: keeps the score and answers
 *     its 0-based place in the game's list, best first ("-3", no ranking, past the first ten), then "\n";
 *   GET ?game=NAME: the game's scores best first, one a line as "name;location;value;date;",
 *     or "-2" where the game has no scores yet.
 * Start it with: java stubs/scoreserver/ScoreServer.java   (listens on 127.0.0.1:8080)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {

	/** per game its scores, best first, each { name, location, value, date } */
	private Hashtable<String, Vector<String[]>> games = new Hashtable<String, Vector<String[]>>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/servlet/Scoreserver.ScoreServlet", new ScoreServer());
		server.start();
		System.out.println("score server on http://127.0.0.1:8080/servlet/Scoreserver.ScoreServlet");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String answer;
		if (exchange.getRequestMethod().equals("POST"))
			answer = add(fields(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1")));
		else
			answer = list(fields(exchange.getRequestURI().getRawQuery()).get("game"));
		byte[] bytes = answer.getBytes("ISO-8859-1");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Hashtable<String, String> fields(String form) throws IOException {
		Hashtable<String, String> fields = new Hashtable<String, String>();
		String[] pairs = form == null ? new String[0] : form.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
				fields.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "ISO-8859-1"));
		}
		return fields;
	}

	private synchronized String add(Hashtable<String, String> score) {
		Vector<String[]> scores = games.get(score.get("game"));
		if (scores == null) {
			scores = new Vector<String[]>();
			games.put(score.get("game"), scores);
		}
		long value = Long.parseLong(score.get("score"));
		int place = 0;
		while (place < scores.size() && Long.parseLong(scores.elementAt(place)[2]) >= value)
			place++;
		Calendar c = Calendar.getInstance();
		String date = c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
		scores.insertElementAt(new String[] { score.get("name"), score.get("location"), Long.toString(value), date }, place);
		return (place < 10 ? Integer.toString(place) : "-3") + "\n";
	}

	private synchronized String list(String game) {
		Vector<String[]> scores = games.get(game);
		if (scores == null)
			return "-2";
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < scores.size(); i++) {
			String[] s = scores.elementAt(i);
			b.append(s[0]).append(';').append(s[1]).append(';').append(s[2]).append(';').append(s[3]).append(";\n");
		}
		return b.toString();
	}
}
