// Stand-in for the outside web services that MainActivity calls by fixed host names over plain http:
// the flag page, youtubeinmp3.com's audio fetch, keepvid.com's video links and videobash.com's pages.
// None can be had here, so this small HTTP server on 127.0.0.1 answers for them as the proxy that
// start() sets (http.proxyHost, http.proxyPort); no address in the app changes.
// Every answer is computed from the request: the page address (its video= or url= parameter) and
// the video id it holds (v=ID), or a videobash page's last path segment. A video id that starts with
// "long" stands for music too long for the audio service, which answers it with its player
// ("autostart") instead of a link.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebServices {
    private static final Pattern VIDEO_ID = Pattern.compile("[?&]v=([\\w-]+)");
    private static final Pattern PAGE = Pattern.compile("(?:^|&)(?:video|url)=([^&]*)");
    private static ServerSocket server;

    /** Whether the flag page is there; without it the app turns to blocked mode. */
    public static volatile boolean flagPage = true;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(WebServices::serve, "web-services-stand-in");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void serve() {
        while (true) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String requestLine = in.readLine();
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                }
                if (requestLine != null) {
                    answer(new URL(requestLine.split(" ")[1]), socket.getOutputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void answer(URL url, OutputStream out) throws IOException {
        String host = url.getHost();
        String query = String.valueOf(url.getQuery());
        Matcher page = PAGE.matcher(query);
        Matcher id = VIDEO_ID.matcher(page.find() ? URLDecoder.decode(page.group(1), StandardCharsets.UTF_8) : query);
        String videoId = id.find() ? id.group(1) : null;
        if (host.equals("flag-check.example")) {
            send(out, flagPage ? 200 : 404, "text/html", "<html><body>ok</body></html>");
        } else if (host.equals("www.youtubeinmp3.com") && url.getPath().startsWith("/download/")) {
            send(out, 200, "audio/mpeg", "ID3 audio of " + query);
        } else if (host.equals("www.youtubeinmp3.com")) {
            if (videoId == null) {
                send(out, 200, "text/html", "No video was found");
            } else if (videoId.startsWith("long")) {
                send(out, 200, "text/html", "<embed src=\"http://www.youtubeinmp3.com/player/?video=" + videoId + "\" autostart=\"true\">");
            } else {
                send(out, 200, "text/html", "Title: Audio of " + videoId + "<br/>Link: http://www.youtubeinmp3.com/download/get/?id=" + videoId);
            }
        } else if (host.equals("keepvid.com")) {
            String body = "<html><body>\n";
            if (videoId != null) {
                // Each link starts 9 characters before its "--" and ends at a quote; its name follows it.
                // The last address, in single quotes, ends the last name.
                String[] streams = {"22", "MP4 - 720p", "18", "MP4 - 360p", "137", "MP4 - 1080p Video Only"};
                body += "<div class=\"jlinks\">";
                for (int i = 0; i < streams.length; i += 2) {
                    body += "<a href=\"https://r" + (i / 2 + 1) + "---sn-" + videoId + ".video.example/videoplayback?itag=" + streams[i]
                            + "\">Download " + streams[i + 1] + "</a>";
                }
                body += "<a title='https://r0---sn-" + videoId + ".video.example'>More</a></div>\n";
            }
            send(out, 200, "text/html", body + "</body></html>");
        } else if (host.equals("www.videobash.com") && url.getPath().startsWith("/video_show/")) {
            String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
            send(out, 200, "text/html", "<html><body>\n<video src=\"http://cdn.videobash.com/videos/" + name + ".mp4?quality=360&amp;name="
                    + name + "\"></video>\n</body></html>");
        } else if (host.equals("www.videobash.com")) {
            send(out, 200, "text/html", "<html><body>\n<a href=\"http://www.videobash.com/video_show/first\">first</a>\n</body></html>");
        } else {
            send(out, 404, "text/html", "no such service: " + host);
        }
    }

    private static void send(OutputStream out, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
