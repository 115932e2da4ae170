/*
 * Part of the backend stand-in (see BackendStandIn): a stand-in for Qiniu's storage.
 * Upload contract (what the UploadManager stand-in in stubs/sdk sends):
 *   POST http://upload.qiniu.example/  multipart/form-data, fields "token" (as issued by
 *   Public/gettoken), "key" (optional: the hash is used when absent) and "file" (the bytes);
 *   200 {"hash":"<qiniu etag>","key":"<key>"}; 401 {"error":"bad token"}; 400 {"error":"..."}.
 * Image host: GET http://images.example/<key> (also images.service.example) answers the bytes
 * stored under key, or a solid-colour PNG for the seeded picture names, else 404.
 */
package dhl.com.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import dhl.com.standin.BackendStandIn.Reply;

final class QiniuStorage {

    static final String UPLOAD_HOST = "upload.qiniu.example";
    static final Set<String> IMAGE_HOSTS = Set.of("images.example", "images.service.example");

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> placeholders = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();

    QiniuStorage(JSONObject seed) {
        JSONObject images = seed.getJSONObject("images");
        for (String key : images.keySet()) {
            placeholders.put(key, images.getString(key));
        }
    }

    /** A new upload token, remembered so that uploads can be checked against it. */
    synchronized String issueToken() {
        String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"avatar\",\"deadline\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":" + policy;
        tokens.add(token);
        return token;
    }

    synchronized Reply upload(String contentType, byte[] body) {
        Map<String, byte[]> form = multipart(contentType, body);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        // The token is checked only by membership in the set of issued tokens, so the deadline
        // written into its policy is never enforced and tokens never expire here, unlike Qiniu,
        // which verifies the token's signature and rejects an expired one.
        if (!tokens.contains(token)) {
            return Reply.json(401, "{\"error\":\"bad token\"}");
        }
        byte[] file = form.get("file");
        if (file == null || file.length == 0) {
            return Reply.json(400, "{\"error\":\"file is empty\"}");
        }
        // The etag always uses the 0x16 form, even for files over 4 MB, unlike Qiniu, which hashes
        // such files in 4 MB blocks under a 0x96 prefix, so large uploads get a different hash
        // here.
        String hash = etag(file);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        // An existing key is silently replaced, whereas Qiniu, under a policy scoped to a bucket
        // alone, refuses to overwrite a key that already holds different content.
        files.put(key, file);
        JSONObject answer = new JSONObject(true);
        answer.put("hash", hash);
        answer.put("key", key);
        return Reply.json(answer);
    }

    synchronized Reply image(String path) throws IOException {
        String key = path.startsWith("/") ? path.substring(1) : path;
        String type = key.endsWith(".jpg") || key.endsWith(".jpeg") ? "image/jpeg" : "image/png";
        if (files.containsKey(key)) {
            return new Reply(200, type, files.get(key));
        }
        if (placeholders.containsKey(key)) {
            return new Reply(200, "image/png", png(Integer.parseInt(placeholders.get(key).substring(1), 16)));
        }
        return Reply.json(404, "{\"error\":\"no such file or directory\"}");
    }

    /** A 64x64 PNG of one RGB colour (written by hand: no AWT in the test JVM). */
    private static byte[] png(int rgb) throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Qiniu's etag of a file under 4 MB: URL-safe Base64 of 0x16 followed by the SHA-1. */
    private static String etag(byte[] data) {
        byte[] sha1 = Crypto.digest("SHA-1", data);
        byte[] tagged = new byte[sha1.length + 1];
        tagged[0] = 0x16;
        System.arraycopy(sha1, 0, tagged, 1, sha1.length);
        return Base64.getUrlEncoder().encodeToString(tagged);
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
