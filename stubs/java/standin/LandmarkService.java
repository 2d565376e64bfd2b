/*
 * Stand-in for the cloud face-landmark service that the app reaches through the ICP device portal
 * (landmark URL/EUI64/GUID). It detects no face: for the photo uploaded under that GUID (kept by the
 * ICP client stand-in, stubs/native/ICPClient.c) it answers one plain face, 34 landmarks placed on
 * the photo's size, as fractions of its width and height in the JSON form LandMarkInfo reads:
 * {"faceSet":[{"landmarkset":{"landmarks":[{"x":..,"y":..},...]}}]}. Points 0-16 run along the jaw
 * from the photo's right to its left through the chin (8), 17-21 the nose base (19 its middle),
 * 22-33 the mouth (22 and 28 its corners, 25 the lower lip). While no upload of that GUID exists
 * it answers 404, which the app polls on.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;

public class LandmarkService {

    /** The path of the device-portal URL in src/main/assets/icp_config.txt. */
    public static final String PATH = "/deviceportal";

    /** Nose base (17-21) and mouth (22-33), as offsets from the face centre in face half-widths. */
    private static final float[][] INNER = {
            {-0.24f, 0.26f}, {-0.12f, 0.30f}, {0f, 0.34f}, {0.12f, 0.30f}, {0.24f, 0.26f},
            {-0.42f, 0.66f}, {-0.28f, 0.76f}, {-0.14f, 0.82f}, {0f, 0.84f}, {0.14f, 0.82f}, {0.28f, 0.76f},
            {0.42f, 0.66f}, {0.28f, 0.58f}, {0.14f, 0.55f}, {0f, 0.58f}, {-0.14f, 0.55f}, {-0.28f, 0.58f}};

    private static boolean started;

    /** Starts the stand-in server with this service on it, once per process. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        started = true;
        StandInServer.handle(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String guid = path.substring(path.lastIndexOf('/') + 1);
                File upload = uploadOf(guid);
                BufferedImage photo = guid.isEmpty() || !upload.isFile() ? null : ImageIO.read(upload);
                if (photo == null) {
                    StandInServer.reply(exchange, 404, "text/plain", "no such upload".getBytes("UTF-8"));
                    return;
                }
                upload.deleteOnExit();
                StandInServer.reply(exchange, 200, "application/json",
                        landmarks(photo.getWidth(), photo.getHeight()).getBytes("UTF-8"));
            }
        });
    }

    /** Where the ICP client stand-in keeps an upload. */
    public static File uploadOf(String guid) {
        return new File(new File(System.getProperty("java.io.tmpdir"), "icp-uploads"), guid);
    }

    /** One face centred across the photo, its jaw at 42% of the height, its width 56% of the shorter side. */
    static String landmarks(int width, int height) {
        float half = 0.28f * Math.min(width, height);
        float centreX = width / 2f;
        float earY = 0.42f * height;
        StringBuilder json = new StringBuilder("{\"faceSet\":[{\"landmarkset\":{\"landmarks\":[");
        for (int k = 0; k <= 16; k++) {
            double angle = Math.PI * k / 16;
            point(json, centreX + half * (float) Math.cos(angle), earY + 1.25f * half * (float) Math.sin(angle),
                    width, height);
        }
        for (float[] offset : INNER) {
            point(json, centreX + offset[0] * half, earY + offset[1] * half, width, height);
        }
        json.setLength(json.length() - 1);
        return json.append("]}}]}").toString();
    }

    private static void point(StringBuilder json, float x, float y, int width, int height) {
        json.append(String.format(Locale.ROOT, "{\"x\":%.4f,\"y\":%.4f},", x / width, y / height));
    }
}
