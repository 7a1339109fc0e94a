/*
 * Tests backup and restore over a local WebDAV server, then Dropbox sign-in and token refresh
 * without reaching Dropbox. The WebDAV server stores PUT bodies by path, serves them back on GET,
 * and records each method with its Authorization header. The Dropbox addresses cannot be
 * redirected, so refuseRequests installs a default ProxySelector that records every URI and routes
 * it to a port with no listener, making each call fail. The selector captured at construction is
 * put back after each test. The backup screen is driven through BackupTest's helpers.
 */
package com.ixroza.wsw;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Backup to / restore from WebDAV, Dropbox sign-in and token refresh. */
public class CloudTest extends AppTestBase {
    /**
     * Captured when the test instance is built, before any test swaps the selector.
     */
    private final ProxySelector defaultSelector = ProxySelector.getDefault();

    @After
    public void allowNetworkAgain() {
        ProxySelector.setDefault(defaultSelector);
    }

    /** The Dropbox addresses are fixed in the code: their requests are recorded and refused here, never sent. */
    private List<URI> refuseRequests() throws IOException {
        List<URI> sent = Collections.synchronizedList(new ArrayList<URI>());
        // Binding port 0 and closing the socket leaves a port that was free and now has no
        // listener, so proxied connections to it are refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed));
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // Each URI is recorded before the proxy is returned, so the test can see which
                // endpoint the app tried even though the call fails.
                sent.add(uri);
                return Collections.singletonList(nowhere);
            }

            // Failures are ignored, and no other route is offered.
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return sent;
    }

    private static Intent nextStarted() {
        // Taking the next started activity removes it from the queue, so each intent is seen once
        // and null means none was started.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void backupGoesToTheWebDavServerAndComesBack() throws Exception {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        List<String> auth = Collections.synchronizedList(new ArrayList<String>());
        HttpServer webdav = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        webdav.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            // The body is read in full before the reply is sent.
            byte[] body = x.getRequestBody().readAllBytes();
            // Records the method with its header, or with null when no Authorization was sent.
            auth.add(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Authorization"));
            if (x.getRequestMethod().equals("PUT")) {
                // PUT stores the body under the request path and answers 201 with no body. Other
                // methods return the stored bytes or a 404.
                files.put(path, body);
                x.sendResponseHeaders(201, -1);
            } else if (files.containsKey(path)) {
                x.sendResponseHeaders(200, files.get(path).length);
                x.getResponseBody().write(files.get(path));
            } else {
                x.sendResponseHeaders(404, -1);
            }
            x.close();
        });
        webdav.start();
        try {
            // the cloud is chosen on the desktop-edition screen's connect step; the server is typed on the WebDAV screen
            main m = start(main.class);
            click(m._btnmenuright);
            // Menu item 3 opens the desktop-edition screen, whose first-task button leads to the
            // cloud choice.
            m._popupmenu._selectitem(3);
            idle();
            click(startNext(Module33.class)._btnfirsttask);
            Shadows.shadowOf(BackupTest.dialog()).clickOnItem(1); // WebDAV
            idle();
            ScreenPart07 w = startNext(ScreenPart07.class);
            w._dfaddress.setText("http://127.0.0.1:" + webdav.getAddress().getPort() + "/wswapp/");
            w._dfusername.setText("user");
            w._dfpassword.setText("secret");
            // OK stores the address, user name and password as the WebDAV connection.
            click(w._btnok);
            start(BackupActivity.class);
            BackupTest.keep("saved");
            BackupTest.backupNow();
            // the upload is offered once the backup is written
            BackupTest.answer(DialogInterface.BUTTON_POSITIVE);
            // Waits until the backup screen is idle and its message shows the upload's result.
            runUntil(() -> !BackupActivity._isbusy && BackupTest.message().contains("hcybnqrq"));
            String basic = "Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes(StandardCharsets.UTF_8));
            // Exactly one request was made, a PUT carrying the typed user name and password as
            // Basic credentials.
            assertEquals(Collections.singletonList("PUT " + basic), auth);
            // The uploaded bytes equal the local backup, stored under the cloud backup name inside
            // the typed folder.
            assertArrayEquals(Files.readAllBytes(BackupTest.backup().toPath()), files.get("/wswapp/" + AppSettings._cloudbackupname));

            BackupTest.click(BackupActivity._restoreitemid);
            Shadows.shadowOf(BackupTest.dialog()).clickOnItem(1); // restore from the WebDAV server
            idle();
            BackupTest.answer(DialogInterface.BUTTON_POSITIVE);
            File copy = new File(BackupTest.root(), AppSettings._restorefilename);
            runUntil(() -> !BackupActivity._isbusy && BackupTest.message().contains("erfgberq"));
            // The restore's download is the second request and carries the same credentials.
            assertEquals("GET " + basic, auth.get(1));
            assertTrue(BackupTest.read(BackupTest.messages()).contains("saved"));
            // The restored data holds the kept text, and the downloaded copy has been removed.
            assertFalse(copy.exists());
        } finally {
            webdav.stop(0);
        }
    }

    @Test
    public void dropboxSignInPassesTheCodeOnlyForItsOwnState() throws Exception {
        DropboxConnectActivity screen = start(DropboxConnectActivity.class);
        screen._btnconnect.getObject().performClick();
        idle();
        Uri auth = nextStarted().getData();
        String verifier = DropboxAuth._codeverifier;
        // The verifier is 43 characters long.
        assertEquals(43, verifier.length());
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        // The challenge is the SHA-256 of the ASCII verifier, encoded as URL-safe Base64 without
        // padding.
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(sha), auth.getQueryParameter("code_challenge"));
        assertEquals("S256", auth.getQueryParameter("code_challenge_method"));
        assertEquals("wswapp://localhost/", auth.getQueryParameter("redirect_uri"));
        assertEquals(DropboxAuth._state, auth.getQueryParameter("state"));

        List<URI> sent = refuseRequests();
        // The forged state comes first, so the empty request list it leaves is checked before the
        // real exchange adds anything.
        for (String state : new String[]{"forged", DropboxAuth._state}) {
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("wswapp://localhost/?code=c0de&state=" + state));
            back.setClass(RuntimeEnvironment.getApplication(), DropboxConnectActivity.class);
            Robolectric.buildActivity(DropboxConnectActivity.class, back).setup();
            idle();
            hostServices();
            if (state.equals("forged")) {
                idle();
                // A mismatched state starts no screen and sends nothing.
                assertNull(nextStarted());
                assertTrue(sent.isEmpty());
            } else {
                runUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                Intent next = nextStarted();
                // the code exchange went out (and failed here); the desktop screen is asked to show the result
                assertEquals("/oauth2/token", sent.get(0).getPath());
                assertEquals(Module33.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void dropboxTokenIsReadFromTheReplyAndRefreshedOnlyNearItsExpiry() throws Exception {
        DropboxToken token = new DropboxToken();
        token._initialize(starter.processBA);
        String reply = "{\"access_token\": \"sl.Ab-C\", \"token_type\": \"bearer\", \"expires_in\": 14400}";
        // String values are returned without their quotes, numbers as their digits, and a missing
        // key as "".
        assertEquals("sl.Ab-C", token._extractjsonvalue(reply, "access_token"));
        assertEquals("14400", token._extractjsonvalue(reply, "expires_in"));
        assertEquals("", token._extractjsonvalue(reply, "refresh_token"));

        Robolectric.buildService(CodeRequestService.class).create();
        List<URI> sent = refuseRequests();
        // Sets this setting to the Dropbox cloud type value so transfers go through Dropbox.
        AppSettings.nSyncEveryMinutes = AppSettings._cloudtypedropbox;
        WswCommands.account = "access";
        WswCommands.password = "refresh";
        for (long seconds : new long[]{3600, 10}) {
            // Per the test's name, the stored expiry is placed 3600 seconds ahead, then 10 seconds
            // ahead.
            WswCommands.lastTime = Common.DateTime.getNow() + seconds * Common.DateTime.TicksPerSecond;
            // Cleared first, because every transfer fails under the proxy and the wait below ends
            // on the first error text.
            CodeRequestService._lasterror = "";
            CodeRequestService._transfer(false, BackupTest.root().toString(), AppSettings._restorefilename, AppSettings._cloudbackupname);
            runUntil(() -> CodeRequestService._lasterror.length() > 0);
            boolean refreshed = false;
            // Iterates a copy, since walking a synchronized list directly needs its lock. The list
            // grows across iterations, but the first pass sends nothing to the token endpoint, so
            // the second pass's result is its own.
            for (URI u : new ArrayList<URI>(sent)) refreshed |= u.getPath().equals("/oauth2/token");
            // No refresh is sent with 3600 seconds left; one is sent with 10 seconds left.
            assertEquals(seconds < 15, refreshed);
        }
        assertEquals("access", WswCommands.account); // a failed refresh keeps the stored token
        // a failed download keeps the local copy it was to replace
        File kept = new File(BackupTest.root(), AppSettings._restorefilename);
        // A one-byte local file stands for the copy the download would replace.
        Files.write(kept.toPath(), new byte[]{1});
        CodeRequestService._lasterror = "";
        CodeRequestService._cloudfile(null, "", false, BackupTest.root().toString(), kept.getName(), AppSettings._cloudbackupname);
        runUntil(() -> CodeRequestService._lasterror.length() > 0);
        // After the failed download the local file is still there.
        assertTrue(kept.isFile());
    }
}
