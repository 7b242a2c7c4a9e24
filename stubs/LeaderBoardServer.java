/*
 * Stand-in for the game's leaderboard, MIDN and feedback server, which cannot be had: a small HTTP
 * server on 127.0.0.1 that answers in the protocol LeaderBoard reads and keeps in memory what it
 * is sent. Run it with: java stubs/LeaderBoardServer.java <port>
 *   /midn                                   "MIDN <number>"
 *   /lb?ac=ScoreBoard&...                   "OK#name,score#...#", best score first ("OK" when empty)
 *   /lb?ac=SubmitScore&name=&score=&fb=     "YES", or "NO" when the name already has a higher score
 *   /feedback?gameid=&txtcount=             "name:text<br />...", newest first
 * Requests are read raw from the socket: the game sends the spaces of the feedback as "20%", which
 * is no valid URL escape, and reads them back so.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderBoardServer {
  private static final Map<String, Long> scores = new LinkedHashMap<>();
  private static final List<String> feedback = new ArrayList<>();
  private static int midn = 5550000;

  public static void main(String[] args) throws Exception {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
    System.out.println("leaderboard stand-in on 127.0.0.1:" + args[0]);
    while (true) {
      try (Socket socket = server.accept()) {
        handle(socket);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private static void handle(Socket socket) throws Exception {
    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
    String request = in.readLine();
    if (request == null) return;
    String target = request.split(" ")[1];
    while (!in.readLine().isEmpty()) {
      // the headers are not needed
    }
    String path = target.indexOf('?') < 0 ? target : target.substring(0, target.indexOf('?'));
    Map<String, String> query = new HashMap<>();
    if (target.indexOf('?') >= 0) {
      for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    String body;
    int status = 200;
    if (path.equals("/midn")) {
      body = "MIDN " + ++midn;
    } else if (path.equals("/lb") && "ScoreBoard".equals(query.get("ac"))) {
      List<String> board = new ArrayList<>();
      scores.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
          .forEach(e -> board.add(e.getKey() + "," + e.getValue()));
      body = board.isEmpty() ? "OK" : "OK#" + String.join("#", board) + "#";
    } else if (path.equals("/lb") && "SubmitScore".equals(query.get("ac"))) {
      String name = query.getOrDefault("name", "");
      long score = Long.parseLong(query.getOrDefault("score", "0"));
      Long previous = scores.get(name);
      if (previous != null && previous > score) {
        body = "NO";
      } else {
        scores.put(name, score);
        body = "YES";
      }
      String text = query.getOrDefault("fb", "");
      if (!text.isEmpty()) feedback.add(0, name + ":" + text);
    } else if (path.equals("/feedback")) {
      int count = Integer.parseInt(query.getOrDefault("txtcount", "20"));
      body = String.join("<br />", feedback.subList(0, Math.min(count, feedback.size())));
    } else {
      status = 404;
      body = "not found";
    }
    byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
    OutputStream out = socket.getOutputStream();
    out.write(("HTTP/1.0 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    out.write(bytes);
    out.flush();
  }
}
