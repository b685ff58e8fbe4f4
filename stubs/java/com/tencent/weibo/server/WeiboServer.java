// Stands in for the Tencent weibo open API servers (open.t.qq.com) that the SDK classes talk to: a small
// in-memory replacement on 127.0.0.1, seeded from a JSON file (stubs/weibo-seed.json). Serves the hot topic
// list, a topic's timeline, keyword search, a tweet's comments, comment posting, and the tweets' images.
package com.tencent.weibo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public final class WeiboServer {
    /** The system property the SDK classes read for the API root. */
    public static final String BASE_PROPERTY = "weibo.api.base";
    private static final String GIF_FORMAT = "javax_imageio_gif_image_1.0";

    /** A tweet or a comment. */
    private static final class Post {
        String id, nick, openid, text;
        long timestamp, seq;
        List<String> images = new ArrayList<>();
        final List<Post> comments = new ArrayList<>();
    }

    private static final Comparator<Post> NEWEST_FIRST =
            Comparator.comparingLong((Post p) -> p.timestamp).thenComparingLong(p -> p.seq).reversed();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String[]> topics = new ArrayList<>();           // {name, keywords}
    private final Map<String, Post> tweets = new LinkedHashMap<>();
    private final Set<String> ids = new HashSet<>();
    private final Set<String> images = new HashSet<>();
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private long seq;
    private long nextId = 900001;

    private WeiboServer(String seedPath) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of(seedPath), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        for (JsonElement t : seed.getAsJsonArray("topics")) {
            JsonObject o = t.getAsJsonObject();
            topics.add(new String[]{str(o, "name"), o.has("keywords") ? str(o, "keywords") : str(o, "name")});
        }
        for (JsonElement t : seed.getAsJsonArray("tweets")) {
            JsonObject o = t.getAsJsonObject();
            Post p = post(str(o, "id"), o, now);
            if (o.has("image")) for (JsonElement i : o.getAsJsonArray("image")) { p.images.add(i.getAsString()); images.add(i.getAsString()); }
            if (o.has("comments")) for (JsonElement c : o.getAsJsonArray("comments")) p.comments.add(post(null, c.getAsJsonObject(), now));
            tweets.put(p.id, p);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread th = new Thread(r, "weibo-server"); th.setDaemon(true); return th; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Loads the seed JSON (path relative to the working directory, e.g. "stubs/weibo-seed.json"), starts on a free
     *  port of 127.0.0.1 and sets the system property weibo.api.base to {@link #baseUrl()}. */
    public static WeiboServer start(String seedPath) {
        try {
            WeiboServer s = new WeiboServer(seedPath);
            s.server.start();
            System.setProperty(BASE_PROPERTY, s.base);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:54321" (no trailing slash). */
    public String baseUrl() { return base; }

    /** Stops serving; clears weibo.api.base if it still points here. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (base.equals(System.getProperty(BASE_PROPERTY))) System.clearProperty(BASE_PROPERTY);
    }

    private Post post(String id, JsonObject o, long now) {
        Post p = new Post();
        p.id = id != null ? id : newId();
        ids.add(p.id);
        p.nick = str(o, "nick");
        p.openid = o.has("openid") ? str(o, "openid")
                : java.util.UUID.nameUUIDFromBytes(p.nick.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
        p.text = str(o, "text");
        p.timestamp = now - (o.has("age") ? o.get("age").getAsLong() : 0);
        p.seq = ++seq;
        return p;
    }

    private String newId() {
        while (ids.contains(String.valueOf(nextId))) nextId++;
        return String.valueOf(nextId++);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // The access token, openid, open key and app key in the query are never checked, so a
            // request with any credentials, or none, gets the same answer; the Tencent API instead
            // refuses calls that lack a valid access token.
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/img/")) { image(ex, path.substring(5)); return; }
            Map<String, Object> reply = new LinkedHashMap<>();
            Object data;
            synchronized (this) {
                switch (path) {
                    case "/api/trends/ht" -> data = topicPage(q);
                    case "/api/statuses/ht_timeline_ext" -> {
                        String ht = q.getOrDefault("httext", "").trim();
                        data = page(match(List.of(ht)), q, "tweetid", "time", true);
                    }
                    case "/api/search/t" -> data = page(match(List.of(q.getOrDefault("keyword", "").split(","))), q, "lastid", "pagetime", false);
                    case "/api/t/re_list" -> {
                        Post t = tweets.get(q.getOrDefault("rootid", ""));
                        if (q.containsKey("lastid") && !q.containsKey("twitterid")) q.put("twitterid", q.get("lastid"));
                        data = page(t == null ? new ArrayList<>() : new ArrayList<>(t.comments), q, "twitterid", "pagetime", false);
                    }
                    case "/api/t/comment" -> {
                        Post t = tweets.get(q.getOrDefault("reid", ""));
                        String content = q.getOrDefault("content", "").trim();
                        if (t == null) { reply.put("errcode", 1); reply.put("msg", "no such tweet"); data = null; }
                        else if (content.isEmpty()) { reply.put("errcode", 2); reply.put("msg", "empty content"); data = null; }
                        else {
                            Post c = new Post();
                            c.id = newId();
                            ids.add(c.id);
                            // Every posted comment gets this fixed nick and whatever openid the
                            // request carries, where the Tencent service shows the comment under
                            // the signed-in account's own name.
                            c.nick = "我";
                            c.openid = q.getOrDefault("openid", "");
                            c.text = content;
                            c.timestamp = now();
                            c.seq = ++seq;
                            t.comments.add(c);
                            data = Map.of("id", c.id, "time", c.timestamp);
                        }
                    }
                    default -> { send(ex, 404, "text/plain; charset=utf-8", ("no such API: " + path).getBytes(StandardCharsets.UTF_8)); return; }
                }
            }
            int err = (Integer) reply.getOrDefault("errcode", 0);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ret", err);
            out.put("errcode", err);
            out.put("msg", reply.getOrDefault("msg", "ok"));
            out.put("data", data);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Hot topics from offset pos: hasnext 0 while more follow, 1 on the last page; pos is the next page's offset. */
    private Map<String, Object> topicPage(Map<String, String> q) {
        int pos = Math.max(0, (int) num(q.get("pos"), 0)), n = reqnum(q, 20);
        int from = Math.min(pos, topics.size()), to = Math.min(topics.size(), from + n);
        List<Map<String, Object>> info = new ArrayList<>();
        for (String[] t : topics.subList(from, to)) info.add(Map.of("name", t[0], "keywords", t[1]));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("info", info);
        d.put("hasnext", to < topics.size() ? 0 : 1);
        d.put("pos", to);
        return d;
    }

    /** Tweets whose text contains any of the (non-blank) words. */
    private List<Post> match(List<String> words) {
        List<Post> out = new ArrayList<>();
        for (Post p : tweets.values())
            for (String w : words) if (!w.isBlank() && p.text.contains(w.trim())) { out.add(p); break; }
        return out;
    }

    /** One page, newest first. pageflag 1 continues after the row lastKey/timeKey name (by id, else by time);
     *  anything else is the first page. hasnext is 1 while more follow when moreIsOne, else 0 while more follow. */
    private Map<String, Object> page(List<Post> rows, Map<String, String> q, String lastKey, String timeKey, boolean moreIsOne) {
        rows.sort(NEWEST_FIRST);
        int start = 0, n = reqnum(q, 10);
        if ("1".equals(q.get("pageflag"))) {
            String last = q.getOrDefault(lastKey, "");
            long time = num(q.get(timeKey), 0);
            start = -1;
            for (int i = 0; i < rows.size() && start < 0; i++) if (rows.get(i).id.equals(last)) start = i + 1;
            for (int i = 0; i < rows.size() && start < 0; i++) if (rows.get(i).timestamp < time) start = i;
            if (start < 0) start = time > 0 ? rows.size() : 0;
        }
        int end = Math.min(rows.size(), start + n);
        List<Map<String, Object>> info = new ArrayList<>();
        for (Post p : rows.subList(start, end)) info.add(json(p));
        boolean more = end < rows.size();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("info", info);
        d.put("hasnext", more == moreIsOne ? 1 : 0);
        d.put("timestamp", now());
        return d;
    }

    private Map<String, Object> json(Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("nick", p.nick);
        m.put("openid", p.openid);
        m.put("text", p.text);
        m.put("timestamp", p.timestamp);
        if (!p.images.isEmpty()) m.put("image", p.images.stream().map(i -> base + "/img/" + i).toList());
        m.put("mcount", p.comments.size());
        return m;
    }

    /** /img/NAME/120 or /img/NAME/460: a generated PNG (an animated 2-frame GIF for names ending in ".gif"). */
    private void image(HttpExchange ex, String rest) throws IOException {
        int slash = rest.lastIndexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash), size = slash < 0 ? "" : rest.substring(slash + 1);
        if (!images.contains(name) || !(size.equals("120") || size.equals("460"))) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such image: " + rest).getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean gif = name.toLowerCase().endsWith(".gif");
        byte[] bytes = imageCache.computeIfAbsent(name + "/" + size, k -> render(name, Integer.parseInt(size), gif));
        send(ex, 200, gif ? "image/gif" : "image/png", bytes);
    }

    /**
     * Pictures are drawn here rather than stored. Each is a coloured block on a background, with
     * the hue taken from the image name's hash, where the Tencent servers return the uploaded
     * photo. Only the widths 120 and 460 are served.
     */
    private static byte[] render(String name, int width, boolean gif) {
        int height = width * 3 / 4, hue = name.hashCode() & 0xffff;
        int fg = java.awt.Color.HSBtoRGB(hue / 65536f, 0.6f, 0.95f), bg = java.awt.Color.HSBtoRGB(hue / 65536f, 0.8f, 0.45f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!gif) {
                ImageIO.write(paint(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), fg, bg, 0), "png", out);
                return out.toByteArray();
            }
            ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
            try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
                w.setOutput(ios);
                w.prepareWriteSequence(null);
                for (int f = 0; f < 2; f++) {
                    BufferedImage img = paint(new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED), fg, bg, f);
                    IIOMetadata md = w.getDefaultImageMetadata(new ImageTypeSpecifier(img), null);
                    IIOMetadataNode root = (IIOMetadataNode) md.getAsTree(GIF_FORMAT);
                    IIOMetadataNode gce = child(root, "GraphicControlExtension");
                    gce.setAttribute("disposalMethod", "none");
                    gce.setAttribute("userInputFlag", "FALSE");
                    gce.setAttribute("transparentColorFlag", "FALSE");
                    gce.setAttribute("delayTime", "40");
                    gce.setAttribute("transparentColorIndex", "0");
                    if (f == 0) {  // loop forever
                        IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
                        app.setAttribute("applicationID", "NETSCAPE");
                        app.setAttribute("authenticationCode", "2.0");
                        app.setUserObject(new byte[]{1, 0, 0});
                        child(root, "ApplicationExtensions").appendChild(app);
                    }
                    md.setFromTree(GIF_FORMAT, root);
                    w.writeToSequence(new IIOImage(img, null, md), null);
                }
                w.endWriteSequence();
            } finally {
                w.dispose();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Background colour with a block in the foreground colour; the block moves with the frame number. */
    private static BufferedImage paint(BufferedImage img, int fg, int bg, int frame) {
        int w = img.getWidth(), h = img.getHeight(), x0 = w / 8 + frame * w / 2, y0 = h / 4;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                img.setRGB(x, y, x >= x0 && x < x0 + w * 3 / 8 && y >= y0 && y < y0 + h / 2 ? fg : bg);
        return img;
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++)
            if (root.item(i).getNodeName().equals(name)) return (IIOMetadataNode) root.item(i);
        IIOMetadataNode n = new IIOMetadataNode(name);
        root.appendChild(n);
        return n;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static int reqnum(Map<String, String> q, int dflt) {
        long n = num(q.get("reqnum"), 0);
        return n <= 0 ? dflt : (int) Math.min(n, 100);
    }

    private static long num(String s, long dflt) {
        try { return s == null ? dflt : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static String str(JsonObject o, String key) { return o.has(key) ? o.get(key).getAsString() : ""; }

    private static long now() { return System.currentTimeMillis() / 1000; }
}
