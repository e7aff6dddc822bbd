/*
 * Serves websockets on a loopback port, one daemon thread per accepted socket. Each thread answers
 * the handshake from the key and the fixed GUID, joins the shared clients list, sends an init
 * frame holding the query params as JSON, then reads frames until close. Text frames are stored,
 * when a database is set, and rebroadcast to every open socket. send locks on the socket so that
 * frames from different threads never interleave.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the server stand-in: the chat client's websocket end (RFC 6455, text frames). The app
 * opens it at the "server" that getImToken gives, with its type, AccessKeyID and token in the
 * query. On open it gets an "init" message whose content is that query; every text frame a client
 * sends is stored in the records of chat/socket and sent to all open sockets, and actions whose
 * data names "broadcast" push the records they store the same way.
 */
final class ChatSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final int port;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private Database db;

    ChatSocket(int port) {
        this.port = port;
    }

    void setDatabase(Database db) {
        this.db = db;
    }

    void start() {
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("chat socket port " + port, e);
        }
        Thread t = new Thread(this::acceptLoop, "stub-chat");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            if (server != null) server.close();
            for (Socket s : clients) s.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stub-chat-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String request = readHead(in);
            String[] lines = request.split("\r\n");
            String key = null;
            for (String line : lines) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            OutputStream out = socket.getOutputStream();
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            clients.add(socket);
            Map<String, String> query = new LinkedHashMap<>();
            String target = lines[0].split(" ")[1];
            if (target.contains("?")) StubServer.parseForm(target.substring(target.indexOf('?') + 1), query);
            JsonObject init = new JsonObject();
            init.addProperty("msgType", "init");
            JsonObject content = new JsonObject();
            query.forEach(content::addProperty);
            init.addProperty("content", content.toString());
            send(socket, 1, init.toString().getBytes(StandardCharsets.UTF_8));
            readFrames(socket, new DataInputStream(in));
        } catch (IOException | NoSuchAlgorithmException e) {
            // the client went away
        } finally {
            clients.remove(s);
        }
    }

    private void readFrames(Socket socket, DataInputStream in) throws IOException {
        while (true) {
            // The FIN bit is not checked and continuation frames are ignored, so only the first
            // fragment of a split message is kept. Unmasked client frames are read with an
            // all-zero mask, where RFC 6455 has the server fail the connection.
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) len = in.readUnsignedShort();
            else if (len == 127) len = in.readLong();
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) in.readFully(mask);
            byte[] payload = new byte[(int) len];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            if (opcode == 8) {
                send(socket, 8, payload);
                return;
            } else if (opcode == 9) {
                send(socket, 10, payload);
            } else if (opcode == 1) {
                String text = new String(payload, StandardCharsets.UTF_8);
                JsonObject record = new JsonObject();
                record.addProperty("text", text);
                record.addProperty("time", System.currentTimeMillis() / 1000);
                if (db != null) db.store("chat/socket", record);
                broadcast(text);
            }
        }
    }

    /** Sends a text frame to every open socket. */
    void broadcast(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (Socket s : clients) {
            try {
                send(s, 1, bytes);
            } catch (IOException e) {
                clients.remove(s);
            }
        }
    }

    private static void send(Socket s, int opcode, byte[] payload) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) break;
        }
        if (c < 0) throw new SocketException("closed before the handshake");
        return sb.toString();
    }
}
