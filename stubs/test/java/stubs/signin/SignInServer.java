/*
 * Stand-in for the OAuth 2 sign-in server, which is not rebuilt: an https server on 127.0.0.1
 * (MockWebServer) for one registered client, with an authorization endpoint that approves (or,
 * when told, refuses) and redirects with a code, a token endpoint for the authorization_code
 * (with PKCE) and refresh_token grants that issues tokens it remembers, a revocation endpoint and
 * an end-session endpoint. Starting it makes this JVM's clients trust its certificate;
 * browse() is the browser's part of a redirect.
 */
package stubs.signin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * A sign-in passes through shared concurrent collections. authorize() files the redirect URI,
 * nonce and code challenge under a random code. token() removes that code, so it works only once,
 * and checks the redirect URI and, when a challenge was sent, the SHA-256 PKCE challenge. tokens()
 * then adds fresh access and refresh tokens to the sets. A refresh token leaves its set when it is
 * used or revoked. Clients authenticate with HTTP Basic using the one registered client ID and
 * secret. Tests can change expiresInSeconds and approve while the server runs.
 */
public final class SignInServer extends Dispatcher {

    public static final String SUBJECT = "u-1001";
    public static final String USER_NAME = "Sam Counter";

    private static SignInServer instance;

    public final MockWebServer server = new MockWebServer();
    public final HandshakeCertificates clientCertificates;
    private final String clientId;
    private final String clientSecret;
    /** Lifetime of the access tokens it issues. */
    public volatile long expiresInSeconds = 3600;
    /** When false, the next authorizations are refused with access_denied. */
    public volatile boolean approve = true;

    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    public final Set<String> revokedTokens = ConcurrentHashMap.newKeySet();

    private SignInServer(String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        clientCertificates = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates.sslSocketFactory());
        trustInThisJvm(certificate);
    }

    /** Clients that use the platform's trust store (OkHttp) trust the certificate too. */
    private static void trustInThisJvm(HeldCertificate certificate) throws IOException {
        try {
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("sign-in", certificate.certificate());
            File file = File.createTempFile("sign-in-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                trustStore.store(out, "changeit".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** One server for this JVM, registered for the given client. */
    public static synchronized SignInServer start(String clientId, String clientSecret) throws IOException {
        if (instance == null) {
            instance = new SignInServer(clientId, clientSecret);
        }
        return instance;
    }

    public String url() {
        return server.url("/").toString();
    }

    public boolean isValidAccessToken(String token) {
        return accessTokens.contains(token);
    }

    /** The browser's part: opens the URL and returns where the server redirects it. */
    public String browse(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        switch (url.encodedPath()) {
            case "/authorize":
                return authorize(url);
            case "/token":
                return token(request);
            case "/revoke":
                if (!authenticated(request)) {
                    return new MockResponse().setResponseCode(401);
                }
                String token = form(request).get("token");
                refreshTokens.remove(token);
                revokedTokens.add(token);
                return new MockResponse().setResponseCode(200);
            case "/logout":
                // The post-logout redirect URI is not checked against the client's registered
                // URIs, as OpenID Connect logout requires.
                return redirect(url.queryParameter("post_logout_redirect_uri"), "state", url.queryParameter("state"));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse authorize(HttpUrl url) {
        // Any redirect_uri is accepted here. An OAuth 2 server checks it against the client's
        // registered redirect URIs.
        String redirectUri = url.queryParameter("redirect_uri");
        String state = url.queryParameter("state");
        if (!clientId.equals(url.queryParameter("client_id")) || !"code".equals(url.queryParameter("response_type"))) {
            return redirect(redirectUri, "error", "invalid_request", "state", state);
        }
        if (!approve) {
            return redirect(redirectUri, "error", "access_denied", "state", state);
        }
        Map<String, String> grant = new LinkedHashMap<>();
        grant.put("redirect_uri", redirectUri);
        grant.put("nonce", url.queryParameter("nonce"));
        grant.put("code_challenge", url.queryParameter("code_challenge"));
        String code = UUID.randomUUID().toString();
        codes.put(code, grant);
        return redirect(redirectUri, "code", code, "state", state);
    }

    private MockResponse token(RecordedRequest request) {
        if (!authenticated(request)) {
            return error(401, "invalid_client");
        }
        Map<String, String> form = form(request);
        if ("authorization_code".equals(form.get("grant_type"))) {
            Map<String, String> grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || !grant.get("redirect_uri").equals(form.get("redirect_uri"))
                    || (grant.get("code_challenge") != null
                    && !grant.get("code_challenge").equals(challenge(form.get("code_verifier"))))) {
                return error(400, "invalid_grant");
            }
            return tokens(grant.get("nonce"));
        }
        if ("refresh_token".equals(form.get("grant_type"))) {
            if (!refreshTokens.remove(String.valueOf(form.get("refresh_token")))) {
                return error(400, "invalid_grant");
            }
            return tokens(null);
        }
        return error(400, "unsupported_grant_type");
    }

    /** New access and refresh tokens; an ID token for a code exchange. */
    private MockResponse tokens(String nonce) {
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.add(accessToken);
        refreshTokens.add(refreshToken);
        StringBuilder json = new StringBuilder("{\"access_token\":\"").append(accessToken)
                .append("\",\"token_type\":\"Bearer\",\"expires_in\":").append(expiresInSeconds)
                .append(",\"refresh_token\":\"").append(refreshToken).append('"');
        if (nonce != null) {
            long now = System.currentTimeMillis() / 1000;
            String claims = "{\"iss\":\"" + url().replaceAll("/$", "") + "\",\"sub\":\"" + SUBJECT
                    + "\",\"aud\":\"" + clientId + "\",\"iat\":" + now + ",\"exp\":" + (now + expiresInSeconds)
                    + ",\"nonce\":\"" + nonce + "\",\"name\":\"" + USER_NAME + "\"}";
            // The ID token is unsigned: its header is alg none and its signature part is empty.
            // OpenID Connect providers normally sign ID tokens with a key that clients can verify.
            json.append(",\"id_token\":\"").append(base64Url("{\"alg\":\"none\"}")).append('.')
                    .append(base64Url(claims)).append(".\"");
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json.append('}').toString());
    }

    private boolean authenticated(RecordedRequest request) {
        return Credentials.basic(clientId, clientSecret).equals(request.getHeader("Authorization"));
    }

    private static MockResponse error(int code, String error) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody("{\"error\":\"" + error + "\"}");
    }

    private static MockResponse redirect(String uri, String... parameters) {
        StringBuilder location = new StringBuilder(uri).append(uri.contains("?") ? '&' : '?');
        for (int i = 0; i < parameters.length; i += 2) {
            if (parameters[i + 1] != null) {
                location.append(parameters[i]).append('=').append(parameters[i + 1]).append('&');
            }
        }
        location.setLength(location.length() - 1);
        return new MockResponse().setResponseCode(302).setHeader("Location", location.toString());
    }

    private static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(decode(parts[0]), decode(parts[1]));
            }
        }
        return form;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String challenge(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(verifier).getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
