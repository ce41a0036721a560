/*
 * Endpoints share state only through the Store tables named above. An upload token must come from
 * the token route before the form upload at "/" accepts a file. The stored bytes are then served
 * under /qiniu/ and read back by /face/verify. A key returned by /sms is what the code route looks
 * up.
 */
package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Who takes a proctored exam (m/ui/photo/ExamTakePhotoPresenter, phone/ExamPhonePresenter, the
 * in-exam photo of AnwerActivity): server time, the upload token and the Qiniu cloud
 * the SDK uploads to with it (its zone query at https://uc.qbox.me/v2/query, the form upload at
 * http://upload.qiniup.com/, the file then at the token's domain + key), the enrolled face (a
 * picture made for each user at /media/face/{userId}.png), the face comparison (both pictures
 * shrunk to 8x8 colour cells, passed when they differ by less than FACE_LIMIT on average), the SMS
 * code (six random digits, written to the console as the phone would show them; /sms/code/valil
 * checks it) and the record of each check (kept in examIdentityChecks, which ExamEndpoints reads).
 * Changes: qiniuTokens, qiniuFiles, smsCodes, examIdentityChecks.
 */
final class IdentityEndpoints implements Endpoints {

    private static final String DOMAIN = "https://apicloud.training.example/qiniu/";
    private static final double FACE_LIMIT = 16;

    @Override
    public void register(StubServer server) {
        server.on("/api-public/v1/servers/time", call -> Json.obj("code", 0, "time", String.valueOf(System.currentTimeMillis())));
        server.on("/api-public/v1/qiniu/upload/token", call -> {
            String bucket = call.param("bucketName");
            if (!sha256(call.param("timestamp") + bucket + call.param("uptokenType")).equals(call.param("sign"))) {
                return Json.obj("code", 1, "msg", "签名错误");
            }
            String policy = Base64.getUrlEncoder().encodeToString(Json.obj("scope", bucket,
                    "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString().getBytes(StandardCharsets.UTF_8));
            // Qiniu's own upload token is AccessKey:EncodedSign:EncodedPutPolicy, where the sign
            // is an HMAC-SHA1 of the encoded policy under the secret key. Here the first two parts
            // are the word stub and a random UUID, so nothing signs the policy, and only the
            // qiniuTokens table decides whether a token is accepted.
            String token = "stub:" + UUID.randomUUID() + ":" + policy;
            call.store.table("qiniuTokens").add(Json.obj("_token", token));
            return Json.obj("code", 0, "token", token, "domain", DOMAIN);
        });
        server.on("/v2/query", call -> {
            JSONObject hosts = Json.obj("main", new String[]{"upload.qiniup.com"});
            // Qiniu's zone query answers with the hosts of the bucket's own region. This stub
            // gives the same single upload host for every access key and bucket.
            return Json.obj("ttl", 86400, "up", Json.obj("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts));
        });
        server.on("/", call -> {
            Map<String, byte[]> form = multipart(call);
            String token = new String(form.get("token"), StandardCharsets.UTF_8);
            if (call.store.find("qiniuTokens", "_token", token) == null) {
                return Json.obj("error", "bad token");
            }
            String key = new String(form.get("key"), StandardCharsets.UTF_8);
            call.store.table("qiniuFiles").add(Json.obj("_key", key, "_bytes", Base64.getEncoder().encodeToString(form.get("file"))));
            // Qiniu returns its etag of the file as hash. This stub returns a name-based UUID of
            // the bytes instead, which nameUUIDFromBytes derives from MD5.
            return Json.obj("key", key, "hash", UUID.nameUUIDFromBytes(form.get("file")).toString());
        });
        server.on("/qiniu/{dir}/{sub}/{name}", call -> file(call.store, call.var("dir") + "/" + call.var("sub") + "/" + call.var("name")));

        server.on("/api-study/v1/users/{userId}/face", call -> call.store.find("users", "id", call.var("userId")) == null
                ? Json.obj("code", 1, "message", "用户不存在")
                : Json.obj("code", 0, "data", Json.obj("artwork", "https://apicloud.training.example/media/face/" + call.var("userId") + ".png")));
        server.on("/media/face/{userId}.png", call -> face(call.var("userId")));
        server.on("/face/verify", call -> {
            BufferedImage enrolled = image(call.store, call.param("imgUrl1"));
            BufferedImage photo = image(call.store, call.param("imgUrl2"));
            if (enrolled == null || photo == null) {
                return Json.obj("code", 0, "data", Json.obj("errno", 1, "pass", false, "err_msg", "图片无法识别"));
            }
            boolean pass = difference(enrolled, photo) < FACE_LIMIT;
            return Json.obj("code", 0, "data", Json.obj("errno", 0, "pass", pass, "err_msg", pass ? "" : "人脸比对不一致，请重新拍照"));
        });

        server.on("/api-public/v1/sms", call -> {
            String mobile = call.param("mobile");
            if (!sha256(mobile + call.param("timestamp")).equals(call.param("sign"))) {
                return Json.obj("success", false, "msg", "签名错误");
            }
            String key = UUID.randomUUID().toString();
            String code = String.format("%06d", new Random().nextInt(1000000));
            call.store.table("smsCodes").add(Json.obj("_key", key, "_code", code));
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return Json.obj("success", true, "key", key);
        });
        server.on("/api-public/v1/sms/code/valil", call -> {
            JSONObject sms = call.store.find("smsCodes", "_key", call.param("key"));
            return Json.obj("success", sms != null && sms.getString("_code").equals(call.param("code")));
        });
        server.on("/v3/examUserFaceState/4app/user/submit", call -> {
            JSONObject check = new JSONObject(true);
            for (String name : new String[]{"examId", "userId", "examCount", "recognitionNo", "recognitionType",
                    "origImgUrl", "testImgUrl", "resultState", "remark", "ts"}) {
                check.put(name, call.param(name));
            }
            call.store.table("examIdentityChecks").add(check);
            return Json.exam(0, "提交成功", null);
        });
    }

    private static byte[] file(Store store, String key) {
        JSONObject file = store.find("qiniuFiles", "_key", key);
        return file == null ? null : Base64.getDecoder().decode(file.getString("_bytes"));
    }

    /** The picture at a URL this server gave: an enrolled face or an uploaded file; null when there is none. */
    private static BufferedImage image(Store store, String url) throws IOException {
        String path = URI.create(url).getPath();
        byte[] bytes = path.startsWith("/media/face/") ? face(path.replaceAll("\\D", ""))
                : path.startsWith("/qiniu/") ? file(store, path.substring("/qiniu/".length())) : null;
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    /** A user's enrolled face: a face of the user's own colour and proportions on a light ground. */
    private static byte[] face(String userId) throws IOException {
        Random random = new Random(Long.parseLong(userId) * 0x9E3779B97F4A7C15L);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor(random.nextFloat(), 0.5f, 0.8f));
        int width = 50 + random.nextInt(30);
        g.fillOval((96 - width) / 2, 8, width, 80);
        g.setColor(Color.DARK_GRAY);
        int eyes = 10 + random.nextInt(10);
        g.fillOval(48 - eyes - 6, 36, 12, 8);
        g.fillOval(48 + eyes - 6, 36, 12, 8);
        g.fillRect(36, 64, 24, 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The mean difference (0–255) of the two pictures' colours over 8x8 cells. */
    private static double difference(BufferedImage a, BufferedImage b) {
        double[] cellsA = cells(a);
        double[] cellsB = cells(b);
        double sum = 0;
        for (int i = 0; i < cellsA.length; i++) {
            sum += Math.abs(cellsA[i] - cellsB[i]);
        }
        return sum / cellsA.length;
    }

    private static double[] cells(BufferedImage image) {
        double[] cells = new double[8 * 8 * 3];
        int[] counts = new int[8 * 8];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int cell = y * 8 / image.getHeight() * 8 + x * 8 / image.getWidth();
                int rgb = image.getRGB(x, y);
                cells[cell * 3] += rgb >> 16 & 0xff;
                cells[cell * 3 + 1] += rgb >> 8 & 0xff;
                cells[cell * 3 + 2] += rgb & 0xff;
                counts[cell]++;
            }
        }
        for (int i = 0; i < cells.length; i++) {
            cells[i] /= Math.max(counts[i / 3], 1);
        }
        return cells;
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Call call) {
        String type = call.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, byte[]> fields = new HashMap<>();
        for (String part : new String(call.body(), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                fields.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return fields;
    }

    private static String sha256(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
