/*
 * Stand-in for the high-score web service that the bundled high-score SDK (com.tapjoy.*) talks to:
 * a small HTTP server on the JDK alone, keeping what is submitted in memory while it runs.
 *   /SubmitHighScore  stores a score with its app id, filters, scores, player name, device id and date
 *   /GetHighScores    lists the scores of an app id and filters, fewest moves (Score1) first, paged
 *   /Offers           a plain page (offers are an ad service, not rebuilt)
 * Start it with: java stubs/service/highscores/HighScoreService.java [port]
 * (the port defaults to that of TapjoyWebServiceURL in src/main/assets/TapjoyConnectInfo.xml).
 */
package highscores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighScoreService
{
	private static final String[] FILTERS = {"filter1", "filter2", "filter3", "filter4", "filter5", "filter6"};
	private static final int SCORES = 7;

	private final HttpServer server;
	private final List<Map<String, String>> scores = new ArrayList<>();

	public HighScoreService(int port) throws IOException
	{
		// Binds to the loopback address only, so unlike a public web service it answers only
		// clients on the same machine, and it does not start on a port that is already taken.
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/SubmitHighScore", e -> answer(e, "text/xml", submit(query(e))));
		server.createContext("/GetHighScores", e -> answer(e, "text/xml", list(query(e))));
		server.createContext("/Offers", e -> answer(e, "text/html", "<html><body><h1>Offers</h1><p>No offers today.</p></body></html>"));
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The scores stored so far, in the order they came. */
	public synchronized List<Map<String, String>> scores()
	{
		return new ArrayList<>(scores);
	}

	private synchronized String submit(Map<String, String> q)
	{
		if (q.getOrDefault("app_id", "").isEmpty())
			return "<SubmitHighScoreResponse>" + element("ErrorMessage", "No app_id was given.") + "</SubmitHighScoreResponse>";
		if (q.getOrDefault("PlayerName", "").isEmpty())
			return "<SubmitHighScoreResponse>" + element("SubmitHighScoreFailMessage", "Please enter a player name.") + "</SubmitHighScoreResponse>";
		Map<String, String> score = new HashMap<>();
		for (String key : new String[] {"app_id", "udid", "PlayerName"})
			score.put(key, q.getOrDefault(key, ""));
		for (String filter : FILTERS)
			score.put(filter, q.getOrDefault(filter, ""));
		for (int i = 1; i <= SCORES; i++)
		{
			String value = q.getOrDefault("Score" + i, "0");
			if (!value.matches("-?\\d{1,18}"))
				return "<SubmitHighScoreResponse>" + element("SubmitHighScoreFailMessage", "Score" + i + " is not a number.") + "</SubmitHighScoreResponse>";
			score.put("Score" + i, value);
		}
		score.put("ScoreDate", Instant.now().toString());
		score.put("HighScoreID", String.valueOf(scores.size() + 1));
		scores.add(score);
		return "<SubmitHighScoreResponse>" + element("Success", "true") + "</SubmitHighScoreResponse>";
	}

	private synchronized String list(Map<String, String> q)
	{
		int daysOld, start, max;
		try
		{
			daysOld = Integer.parseInt(q.getOrDefault("daysold", "1"));
			start = Integer.parseInt(q.getOrDefault("start", "0"));
			max = Integer.parseInt(q.getOrDefault("max", "25"));
		}
		catch (NumberFormatException e)
		{
			return "<HighScoreResponse>" + element("ErrorMessage", "daysold, start and max must be numbers.") + "</HighScoreResponse>";
		}
		if (q.getOrDefault("app_id", "").isEmpty())
			return "<HighScoreResponse>" + element("ErrorMessage", "No app_id was given.") + "</HighScoreResponse>";
		Instant oldest = Instant.now().minus(Duration.ofDays(daysOld));
		List<Map<String, String>> ranked = new ArrayList<>();
		for (Map<String, String> score : scores)
		{
			boolean same = score.get("app_id").equals(q.get("app_id")) && !Instant.parse(score.get("ScoreDate")).isBefore(oldest);
			for (String filter : FILTERS)
				same &= score.get(filter).equals(q.getOrDefault(filter, ""));
			if (same)
				ranked.add(score);
		}
		// Fewest moves first; the earlier of two equal scores ranks higher (the sort is stable).
		ranked.sort(Comparator.comparingLong(score -> Long.parseLong(score.get("Score1"))));

		StringBuilder xml = new StringBuilder("<HighScoreResponse>");
		String udid = q.getOrDefault("udid", "");
		for (int i = 0; i < ranked.size(); i++)
		{
			if (ranked.get(i).get("udid").equals(udid))
			{
				xml.append(highScore("UsersBestScore", ranked.get(i), i + 1, true));
				break;
			}
		}
		xml.append("<HighScores>");
		int first = Math.max(start, 0), end = Math.min(ranked.size(), first + Math.max(max, 0));
		for (int i = first; i < end; i++)
			xml.append(highScore("HighScoreClass", ranked.get(i), i + 1, ranked.get(i).get("udid").equals(udid)));
		xml.append("</HighScores>");
		xml.append(element("MoreDataAvailable", String.valueOf(Math.max(ranked.size() - end, 0))));
		return xml.append("</HighScoreResponse>").toString();
	}

	private static String highScore(String tag, Map<String, String> score, int rank, boolean myScore)
	{
		StringBuilder xml = new StringBuilder("<" + tag + ">");
		xml.append(element("HighScoreID", score.get("HighScoreID"))).append(element("Rank", String.valueOf(rank)));
		xml.append(element("PlayerName", score.get("PlayerName"))).append(element("ScoreDate", score.get("ScoreDate")));
		for (int i = 1; i <= SCORES; i++)
			xml.append(element("Score" + i, score.get("Score" + i)));
		xml.append(element("MyScore", String.valueOf(myScore)));
		return xml.append("</" + tag + ">").toString();
	}

	private static String element(String name, String text)
	{
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static Map<String, String> query(HttpExchange exchange)
	{
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static void answer(HttpExchange exchange, String type, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18480;
		new HighScoreService(port);
		System.out.println("High-score service stand-in on http://localhost:" + port);
	}
}
