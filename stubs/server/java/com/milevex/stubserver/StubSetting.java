package com.milevex.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step of the stand-in for the app's server (run by pom.xml before the tests): the setting
 * that points this checkout's test JVM at the replacement, written to target/stubserver/.
 * <ul>
 * <li>hosts: every host named in a URL under src/main and stubs, mapped to one loopback address
 * 127.a.b.c taken from a hash of the checkout's path, so that checkouts testing at the same time
 * don't meet. Surefire passes it as -Djdk.net.hosts.file, which also makes every other name fail.</li>
 * <li>server.p12: a self-signed certificate naming every such host; trust.p12 holds just the
 * certificate and is the test JVM's -Djavax.net.ssl.trustStore.</li>
 * <li>server.properties: the address, the ports the URLs use (80 and 443 unless given) and the seed
 * folder, read by {@link StubServer}.</li>
 * </ul>
 */
public final class StubSetting {

    static final String PASSWORD = "stubserver";

    private static final Pattern URL = Pattern.compile("(https?)://([A-Za-z0-9-]+(?:\\.[A-Za-z0-9-]+)+)(?::(\\d+))?");

    public static void main(String[] args) throws Exception {
        File basedir = new File(args[0]).getCanonicalFile();
        File dir = new File(basedir, "target/stubserver");
        Set<String> hosts = new TreeSet<>();
        Set<String> http = new TreeSet<>();
        Set<String> https = new TreeSet<>();
        for (String root : new String[]{"src/main", "stubs"}) {
            try (Stream<Path> files = Files.walk(new File(basedir, root).toPath())) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Matcher m = URL.matcher(new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1));
                    while (m.find()) {
                        hosts.add(m.group(2).toLowerCase());
                        boolean secure = m.group(1).equals("https");
                        (secure ? https : http).add(m.group(3) != null ? m.group(3) : secure ? "443" : "80");
                    }
                }
            }
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(basedir.getPath().getBytes(StandardCharsets.UTF_8));
        String address = "127." + (1 + (hash[0] & 0xff) % 254) + "." + (hash[1] & 0xff) + "." + (1 + (hash[2] & 0xff) % 254);
        String properties = "address=" + address + "\nhttp=" + String.join(",", http) + "\nhttps=" + String.join(",", https)
                + "\nseed=" + new File(basedir, "stubs/server/seed").getPath().replace('\\', '/') + "\nhosts=" + String.join(",", hosts) + "\n";

        File propertiesFile = new File(dir, "server.properties");
        File trust = new File(dir, "trust.p12");
        if (trust.exists() && propertiesFile.exists()
                && properties.equals(new String(Files.readAllBytes(propertiesFile.toPath()), StandardCharsets.UTF_8))) {
            return;
        }
        dir.mkdirs();
        Files.write(new File(dir, "hosts").toPath(), ("127.0.0.1 localhost\n" + address + " " + String.join(" ", hosts) + "\n")
                .getBytes(StandardCharsets.UTF_8));
        File server = new File(dir, "server.p12");
        File cert = new File(dir, "server.crt");
        server.delete();
        trust.delete();
        keytool("-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stubserver", "-ext", "SAN=dns:" + String.join(",dns:", hosts),
                "-storetype", "PKCS12", "-keystore", server.getPath(), "-storepass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stubserver", "-keystore", server.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stubserver", "-file", cert.getPath(),
                "-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);
        Files.write(propertiesFile.toPath(), properties.getBytes(StandardCharsets.UTF_8));
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + String.join(" ", command));
        }
    }
}
