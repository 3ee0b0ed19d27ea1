/*
 * Stand-in for the football-data.org v1 API and the countryflags.io flag images, which can't be
 * had here. It answers, from a JSON data file of teams (id, name, group, players) and matches
 * (date, status, home and away team ids, goals):
 * GET /v1/competitions/{id}/fixtures, /v1/competitions/{id}/leagueTable (computed from the
 * group's finished and in-play matches), /v1/teams/{id}/players (404 for an unknown team) and
 * /{code}/shiny/64.png (one placeholder image for a code that flag.txt gives, else 404).
 * Requests may come with absolute URIs, as they do through an HTTP proxy: point the JVM's
 * http.proxyHost and http.proxyPort at it. Start it by hand with the port as the argument.
 */
package footballdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootballDataServer {

    /**
     * \d+ accepts any competition id and the id is never read, so every competition gets the same
     * fixtures and tables, unlike football-data.org, which answers with the competition asked for.
     */
    private static final Pattern FIXTURES = Pattern.compile("/v1/competitions/\\d+/fixtures");
    private static final Pattern LEAGUE_TABLE = Pattern.compile("/v1/competitions/\\d+/leagueTable");
    private static final Pattern PLAYERS = Pattern.compile("/v1/teams/(\\d+)/players");
    private static final Pattern FLAG = Pattern.compile("/(\\w+)/shiny/64\\.png");

    private final JSONObject mData;
    private final Set<String> mFlagCodes = new HashSet<>();
    private final byte[] mFlagImage;
    private HttpServer mServer;

    public FootballDataServer(String dataFile, String flagFile, String flagImageFile)
            throws IOException, JSONException {
        mData = new JSONObject(Files.readString(Paths.get(dataFile)));
        JSONObject flags = new JSONObject(Files.readString(Paths.get(flagFile)));
        for (Iterator<String> names = flags.keys(); names.hasNext(); ) {
            mFlagCodes.add(flags.getString(names.next()));
        }
        mFlagImage = Files.readAllBytes(Paths.get(flagImageFile));
    }

    /**
     * Serves on the loopback address; port 0 takes a free one. Returns the port.
     */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // Only the path is read, so query filters such as matchday, which
                    // football-data.org applies, have no effect here.
                    answer(exchange, exchange.getRequestURI().getPath());
                } catch (JSONException e) {
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange, String path) throws IOException, JSONException {
        Matcher players = PLAYERS.matcher(path);
        Matcher flag = FLAG.matcher(path);
        JSONObject team = players.matches() ? team(Integer.parseInt(players.group(1))) : null;
        JSONObject body = null;
        if (FIXTURES.matcher(path).matches()) {
            // The reply holds only the fixtures array, without the count field that
            // football-data.org's v1 fixtures reply also carries.
            body = new JSONObject().put("fixtures", fixtures());
        } else if (LEAGUE_TABLE.matcher(path).matches()) {
            body = new JSONObject().put("standings", standings());
        } else if (team != null) {
            body = new JSONObject().put("players", team.getJSONArray("players"));
        } else if (flag.matches() && mFlagCodes.contains(flag.group(1))) {
            send(exchange, 200, "image/png", mFlagImage);
            return;
        }
        if (body == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8",
                    body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The team with this id, or null.
     */
    private JSONObject team(int id) throws JSONException {
        JSONArray teams = mData.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) {
            if (teams.getJSONObject(i).getInt("id") == id) {
                return teams.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray fixtures() throws JSONException {
        JSONArray fixtures = new JSONArray();
        JSONArray matches = mData.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            JSONObject home = team(match.optInt("home"));
            JSONObject away = team(match.optInt("away"));
            fixtures.put(new JSONObject()
                    .put("date", match.getString("date"))
                    .put("status", match.getString("status"))
                    .put("homeTeamName", home == null ? "" : home.getString("name"))
                    .put("awayTeamName", away == null ? "" : away.getString("name"))
                    .put("result", new JSONObject()
                            .put("goalsHomeTeam", match.get("goalsHome"))
                            .put("goalsAwayTeam", match.get("goalsAway"))));
        }
        return fixtures;
    }

    /**
     * One array per group letter, each team ranked by points, then goal difference, then goals.
     */
    private JSONObject standings() throws JSONException {
        Map<Integer, JSONObject> rows = new TreeMap<>();
        Map<String, List<JSONObject>> groups = new TreeMap<>();
        JSONArray teams = mData.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) {
            JSONObject team = teams.getJSONObject(i);
            JSONObject row = new JSONObject().put("team", team.getString("name"))
                    .put("teamId", team.getInt("id")).put("group", team.getString("group"))
                    .put("playedGames", 0).put("points", 0).put("goals", 0)
                    .put("goalsAgainst", 0).put("goalDifference", 0);
            rows.put(team.getInt("id"), row);
            groups.computeIfAbsent(team.getString("group"), g -> new ArrayList<>()).add(row);
        }
        JSONArray matches = mData.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            String status = match.getString("status");
            JSONObject home = rows.get(match.optInt("home"));
            JSONObject away = rows.get(match.optInt("away"));
            if ((status.equals("FINISHED") || status.equals("IN_PLAY")) && home != null
                    && away != null && home.getString("group").equals(away.getString("group"))) {
                count(home, match.getInt("goalsHome"), match.getInt("goalsAway"));
                count(away, match.getInt("goalsAway"), match.getInt("goalsHome"));
            }
        }
        JSONObject standings = new JSONObject();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            List<JSONObject> table = group.getValue();
            table.sort(Comparator.comparingInt((JSONObject row) -> row.optInt("points"))
                    .thenComparingInt(row -> row.optInt("goalDifference"))
                    .thenComparingInt(row -> row.optInt("goals")).reversed());
            JSONArray array = new JSONArray();
            for (JSONObject row : table) {
                array.put(row.put("rank", array.length() + 1));
            }
            standings.put(group.getKey(), array);
        }
        return standings;
    }

    private static void count(JSONObject row, int scored, int conceded) throws JSONException {
        row.put("playedGames", row.getInt("playedGames") + 1)
                .put("points", row.getInt("points") + (scored > conceded ? 3 : scored == conceded ? 1 : 0))
                .put("goals", row.getInt("goals") + scored)
                .put("goalsAgainst", row.getInt("goalsAgainst") + conceded)
                .put("goalDifference", row.getInt("goalDifference") + scored - conceded);
    }

    public static void main(String[] args) throws Exception {
        FootballDataServer server = new FootballDataServer("stubs/football-data/data.json",
                "src/main/assets/flag.txt", "stubs/football-data/flag.png");
        System.out.println("football-data stand-in on 127.0.0.1:" + server.start(Integer.parseInt(args[0])));
    }
}
