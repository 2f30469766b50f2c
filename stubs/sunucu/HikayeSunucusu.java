// Stand-in for the app's server (get.php, al.php and the story pictures), which can't be had here.
// It answers from the tab-separated files of a data folder (stubs/veri), read anew on every request,
// selecting by the request's form fields. The code's fixed hosts reach it through the JVM's standard
// proxy settings: http.proxyHost/Port point at the HTTP port, https.proxyHost/Port at a port that
// answers CONNECT and then speaks TLS with a key made at run time (trusted through javax.net.ssl.trustStore).
// Alone: java stubs/sunucu/HikayeSunucusu.java [veri folder]  (prints the two ports)
package sunucu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class HikayeSunucusu {
    private static final String SIFRE = "hikaye";
    private final Path veri;

    private HikayeSunucusu(Path veri) {
        this.veri = veri;
    }

    public static void main(String[] args) throws Exception {
        baslat(Paths.get(args.length > 0 ? args[0] : "stubs/veri"));
        System.out.println("http.proxyPort=" + System.getProperty("http.proxyPort")
                + " https.proxyPort=" + System.getProperty("https.proxyPort"));
    }

    /** Starts the server once per JVM on free loopback ports and sets the proxy and trust-store properties. */
    public static synchronized void baslat(Path veri) throws Exception {
        if (System.getProperty("http.proxyPort") != null) return;
        HikayeSunucusu sunucu = new HikayeSunucusu(veri);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/conn/get.php", sunucu::getPhp);
        http.createContext("/conn/al.php", sunucu::alPhp);
        http.createContext("/xml/ingilizceHikayeler/hikayeResimleri/", sunucu::resim);
        http.start();
        int httpPort = http.getAddress().getPort();

        ServerSocket tunel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        SSLContext tls = tlsHazirla();
        Thread kabul = new Thread(() -> {
            while (true) {
                try {
                    Socket istemci = tunel.accept();
                    new Thread(() -> tunelAc(istemci, tls, httpPort)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        kabul.setDaemon(true);
        kabul.start();

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunel.getLocalPort()));
    }

    private void getPhp(HttpExchange istek) throws IOException {
        Map<String, String> alanlar = formOku(istek);
        String intent = String.valueOf(alanlar.get("intent"));
        switch (intent) {
            case "stng":
                jsonGonder(istek, "returnStng", tabloOku("ayarlar.tsv"));
                break;
            case "ingHikaye":
                jsonGonder(istek, "ingHikayeler", tabloOku("hikayeler.tsv"));
                break;
            case "ingHikayeGuncelle":
                jsonGonder(istek, "guncelle", tabloOku("hikayeler.tsv"));
                break;
            case "dic":
                jsonGonder(istek, "sozluk", tabloOku("sozluk.tsv"));
                break;
            default:
                gonder(istek, 400, "text/plain", ("bilinmeyen intent: " + intent).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void alPhp(HttpExchange istek) throws IOException {
        Map<String, String> alanlar = formOku(istek);
        if (!"ingKelimeKategoriyeGore".equals(alanlar.get("istenilen"))) {
            gonder(istek, 400, "text/plain", "bilinmeyen istek".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<Map<String, String>> secilen = new ArrayList<>();
        for (Map<String, String> kelime : tabloOku("kelimeler.tsv")) {
            if (kelime.get("mainID").equals(alanlar.get("id")) && kelime.get("lvl").equals(alanlar.get("lvl"))) {
                secilen.add(kelime);
            }
        }
        jsonGonder(istek, "ingKelimeKategoriyeGore", secilen);
    }

    private void resim(HttpExchange istek) throws IOException {
        String ad = Paths.get(istek.getRequestURI().getPath()).getFileName().toString();
        Path dosya = veri.resolve("resimler").resolve(ad);
        if (Files.isRegularFile(dosya)) {
            gonder(istek, 200, "image/png", Files.readAllBytes(dosya));
        } else {
            gonder(istek, 404, "text/plain", new byte[0]);
        }
    }

    /** Rows of a tab-separated file: lines starting with # are comments, the first other line names the columns. */
    private List<Map<String, String>> tabloOku(String dosya) throws IOException {
        List<Map<String, String>> satirlar = new ArrayList<>();
        String[] basliklar = null;
        for (String satir : Files.readAllLines(veri.resolve(dosya), StandardCharsets.UTF_8)) {
            if (satir.startsWith("#") || satir.isEmpty()) continue;
            String[] hucreler = satir.split("\t", -1);
            if (basliklar == null) {
                basliklar = hucreler;
                continue;
            }
            Map<String, String> kayit = new LinkedHashMap<>();
            for (int i = 0; i < basliklar.length; i++) {
                kayit.put(basliklar[i], i < hucreler.length ? hucreler[i] : "");
            }
            satirlar.add(kayit);
        }
        return satirlar;
    }

    private static Map<String, String> formOku(HttpExchange istek) throws IOException {
        Map<String, String> alanlar = new LinkedHashMap<>();
        String govde = new String(istek.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String cift : govde.split("&")) {
            int esit = cift.indexOf('=');
            if (esit > 0) {
                alanlar.put(URLDecoder.decode(cift.substring(0, esit), "UTF-8"), URLDecoder.decode(cift.substring(esit + 1), "UTF-8"));
            }
        }
        return alanlar;
    }

    private static void jsonGonder(HttpExchange istek, String anahtar, List<Map<String, String>> kayitlar) throws IOException {
        StringBuilder json = new StringBuilder("{\"").append(anahtar).append("\":[");
        for (int k = 0; k < kayitlar.size(); k++) {
            json.append(k == 0 ? "{" : ",{");
            int i = 0;
            for (Map.Entry<String, String> alan : kayitlar.get(k).entrySet()) {
                json.append(i++ == 0 ? "" : ",").append('"').append(alan.getKey()).append("\":");
                String deger = alan.getValue();
                if (deger.matches("-?\\d+")) json.append(deger);
                else json.append('"').append(deger.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            json.append('}');
        }
        json.append("]}");
        gonder(istek, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void gonder(HttpExchange istek, int kod, String tur, byte[] govde) throws IOException {
        istek.getResponseHeaders().set("Content-Type", tur);
        istek.sendResponseHeaders(kod, govde.length == 0 ? -1 : govde.length);
        try (OutputStream cikis = istek.getResponseBody()) {
            cikis.write(govde);
        }
    }

    /** A key pair for the app's https hosts made with the JDK's keytool, and a trust store that holds its certificate. */
    private static SSLContext tlsHazirla() throws Exception {
        Path dizin = Files.createTempDirectory("hikaye-sunucu");
        Path anahtarDosyasi = dizin.resolve("anahtar.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "sunucu", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example,dns:school.example,dns:stories.example",
                "-storetype", "PKCS12", "-keystore", anahtarDosyasi.toString(), "-storepass", SIFRE).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool başarısız");
        KeyStore anahtarlar = KeyStore.getInstance("PKCS12");
        try (InputStream giris = new FileInputStream(anahtarDosyasi.toFile())) {
            anahtarlar.load(giris, SIFRE.toCharArray());
        }
        KeyStore guvenilen = KeyStore.getInstance("PKCS12");
        guvenilen.load(null, null);
        guvenilen.setCertificateEntry("sunucu", anahtarlar.getCertificate("sunucu"));
        Path guvenDosyasi = dizin.resolve("guven.p12");
        try (OutputStream cikis = new FileOutputStream(guvenDosyasi.toFile())) {
            guvenilen.store(cikis, SIFRE.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", guvenDosyasi.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", SIFRE);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory anahtarYoneticisi = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        anahtarYoneticisi.init(anahtarlar, SIFRE.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(anahtarYoneticisi.getKeyManagers(), null, null);
        return tls;
    }

    /** Answers CONNECT, then carries the client's TLS stream, decrypted, to the HTTP port. */
    private static void tunelAc(Socket istemci, SSLContext tls, int httpPort) {
        try {
            InputStream giris = istemci.getInputStream();
            ByteArrayOutputStream baslik = new ByteArrayOutputStream();
            while (!baslik.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = giris.read();
                if (b < 0) return;
                baslik.write(b);
            }
            if (!baslik.toString("ISO-8859-1").startsWith("CONNECT ")) {
                istemci.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                istemci.close();
                return;
            }
            istemci.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket guvenli = (SSLSocket) tls.getSocketFactory().createSocket(istemci, null, istemci.getPort(), true);
            guvenli.setUseClientMode(false);
            Socket hedef = new Socket(InetAddress.getLoopbackAddress(), httpPort);
            Thread geri = new Thread(() -> aktar(hedef, guvenli));
            geri.setDaemon(true);
            geri.start();
            aktar(guvenli, hedef);
        } catch (IOException e) {
            try {
                istemci.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void aktar(Socket kaynak, Socket hedef) {
        byte[] tampon = new byte[8192];
        try {
            InputStream giris = kaynak.getInputStream();
            OutputStream cikis = hedef.getOutputStream();
            for (int n; (n = giris.read(tampon)) >= 0; ) {
                cikis.write(tampon, 0, n);
                cikis.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                kaynak.close();
                hedef.close();
            } catch (IOException ignored) {
            }
        }
    }
}
