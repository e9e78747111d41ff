package standin;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.chishui.utils.DESedeUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Stand-in for the circle API server: a JDK HttpServer on 127.0.0.1 answering the app's DESede
 * requests from its in-memory state (users, topics, follow/block/muted relations, version, codes).
 */
public class CircleApiServer {

    public final Map<String, String> users = Map.of("alice", "Alice", "bob", "Bob", "carol", "Carol", "dave", "Dave");
    public final TreeMap<Integer, List<String>> topics = new TreeMap<>();
    public final Set<String> relations = new HashSet<>(Set.of("follow alice bob", "follow bob alice", "follow carol alice", "block carol alice", "muted dave"));
    public final Map<String, Object> latest = new HashMap<>(Map.of("versionCode", 2, "versionName", "1.1", "notes", "Faster"));
    public final Map<String, Integer> codes = new HashMap<>();
    public final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public CircleApiServer() throws IOException {
        for (int id = 1; id <= 4; id++) {
            topics.put(id, List.of("bob", "topic " + id));
        }
        http.createContext("/api", exchange -> {
            String key = "KEY_PREFIX" + exchange.getRequestURI().getQuery().substring(10) + "KEY_SUFFIX";
            Map<String, String> p = new HashMap<>();
            for (String pair : DESedeUtil.decryptMode(key, exchange.getRequestBody().readAllBytes()).split("&")) {
                p.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
            }
            Object answer = answer(p);
            byte[] body = DESedeUtil.encryptMode(key, new Gson().toJson(answer instanceof Integer ? Map.of("code", answer) : Map.of("code", 200, "data", answer)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    /** The answer's data, or its code alone (200 ok, 400 bad parameter, 401 not signed in, 404 no such user). */
    private Object answer(Map<String, String> p) {
        String method = p.get("method");
        String me = p.get("username");
        String dst = p.getOrDefault("dstUserName", p.get("dstUsername"));
        String pair = me + " " + dst;
        if ("".equals(me) || dst != null && !users.containsKey(dst)) {
            return "".equals(me) ? 401 : 404;
        }
        switch (method) {
            case "ucenter":
                return Map.of("nickName", users.get(dst), "followCount", users(dst, 1).size(), "fansCount", users(dst, 2).size(),
                        "follow", relations.contains("follow " + pair), "block", relations.contains("block " + pair),
                        "topics", topics(dst, p.get("lastTopicId")));
            case "moreUserTopic":
                return topics(dst, p.get("lastTopicId"));
            case "mailPermit":
                return Map.of("defriend", relations.contains("block " + dst + " " + me), "gag", relations.contains("muted " + me));
            case "version":
                return latest;
            case "followList":
                return users(me, 1);
            case "fansList":
                return users(me, 2);
            case "sendCode":
                boolean phone = p.get("phone").matches("\\d{11}");
                if (phone) {
                    codes.put(p.get("phone"), new Random().nextInt(1000000));
                }
                return done(phone);
            case "follow":
            case "block":
                return done(!me.equals(dst) && relations.add(method + " " + pair));
            default:
                return done(relations.remove(method.substring(2) + " " + pair));
        }
    }

    private static int done(boolean done) {
        return done ? 200 : 400;
    }

    private List<?> users(String username, int side) {
        return relations.stream().map(r -> r.split(" ")).filter(r -> r[0].equals("follow") && r[side].equals(username))
                .map(r -> Map.of("username", r[3 - side], "nickName", users.get(r[3 - side]))).collect(Collectors.toList());
    }

    /** A page of the user's topics, newest first, below lastTopicId (empty or 0: from the newest). */
    private List<?> topics(String username, String lastTopicId) {
        int last = Integer.parseInt("0" + lastTopicId);
        return topics.headMap(last == 0 ? Integer.MAX_VALUE : last, false).descendingMap()
                .entrySet().stream().filter(t -> t.getValue().get(0).equals(username)).limit(3)
                .map(t -> Map.of("id", t.getKey(), "content", t.getValue().get(1))).collect(Collectors.toList());
    }
}
