package com.milevex.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Images the app loads from URLs that the server returns (news pictures, course covers, module
 * icons, head portraits): https://api.training.example/media/img/{name}.png is a small PNG of one
 * colour, which the name picks, made on request.
 */
final class MediaEndpoints implements Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("/media/img/{name}.png", call -> png(call.var("name")));
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
