// Stand-in for the B4A HttpUtils2 library, written for this project: one HTTP request, raising jobdone(job) when it ends.
package com.ixroza.wsw;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Class module (B4A shape). A request is prepared by _poststring/postBytes/_putbytes/setUrl, its
 * headers may be set after that through _getrequest(), and it runs once the current UI step ends,
 * on a background thread. Then _success/_errormessage are set and "jobdone" is raised, with the
 * job as argument and sender, on the target's BA on the main thread.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ixroza.wsw.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    /** User name and password for HTTP basic authentication (the WebDAV account); empty: none. */
    public String baseHost = "";
    public String basePort = "";
    private BA creatorBA;
    private HttpRequest request;
    /**
     * The whole response body is held in memory in this stub, where HttpUtils2 writes it to a
     * temporary file and reads it back from there.
     */
    private byte[] response;

    /** The request being prepared: headers, content type and encoding. */
    public static class HttpRequest {
        final String method, url;
        final byte[] body;
        final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        String contentType, contentEncoding;

        HttpRequest(String method, String url, byte[] body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void SetContentEncoding(String encoding) {
            this.contentEncoding = encoding;
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public String _class_globals() throws Exception {
        _jobname = "";
        _success = false;
        _errormessage = "";
        _target = null;
        return "";
    }

    /** name: the job's name; target: a module class or a class-module instance that gets jobdone. */
    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        innerInitialize(_ba);
        creatorBA = _ba;
        this._jobname = _name;
        this._target = _target;
        return "";
    }

    public String _poststring(String _link, String _text) throws Exception {
        start(new HttpRequest("POST", _link, _text.getBytes("UTF-8")));
        return "";
    }

    public void postBytes(String url, byte[] data) {
        start(new HttpRequest("POST", url, data));
    }

    /** PUT of the bytes (the WebDAV upload). */
    public String _putbytes(String _link, byte[] _data) throws Exception {
        start(new HttpRequest("PUT", _link, _data));
        return "";
    }

    /** Downloads the URL (GET). */
    public void setUrl(String url) {
        start(new HttpRequest("GET", url, null));
    }

    public HttpRequest _getrequest() throws Exception {
        return request;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public String _getstring2(String _encoding) throws Exception {
        return new String(response, Charset.forName(_encoding));
    }

    public String getString(String encoding) throws Exception {
        return _getstring2(encoding);
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        File.InputStreamWrapper w = new File.InputStreamWrapper();
        w.setObject(new ByteArrayInputStream(response));
        return w;
    }

    public File.InputStreamWrapper getResponse() throws Exception {
        return _getinputstream();
    }

    /** Frees the response body. */
    public String _release() throws Exception {
        // This only drops the in-memory buffer, where HttpUtils2 deletes the job's temporary file.
        // After this call, _getstring2 and _getinputstream fail with a NullPointerException.
        response = null;
        return "";
    }

    private void start(HttpRequest r) {
        request = r;
        BA.handler.post(new Runnable() {
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        execute(request);
                    }
                }, "httpjob").start();
            }
        });
    }

    private void execute(HttpRequest r) {
        boolean ok = false;
        String error = "";
        byte[] body = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(r.url).openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setRequestMethod(r.method);
            if (baseHost != null && baseHost.length() > 0)
                c.setRequestProperty("Authorization", "Basic " + android.util.Base64.encodeToString(
                        (baseHost + ":" + basePort).getBytes("UTF-8"), android.util.Base64.NO_WRAP));
            for (Map.Entry<String, String> h : r.headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (r.contentType != null) c.setRequestProperty("Content-Type", r.contentType);
            if (r.contentEncoding != null) c.setRequestProperty("Content-Encoding", r.contentEncoding);
            if (r.body != null) {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(r.body.length);
                OutputStream os = c.getOutputStream();
                os.write(r.body);
                os.close();
            }
            int code = c.getResponseCode();
            ok = code >= 200 && code < 300;
            InputStream in = ok ? c.getInputStream() : c.getErrorStream();
            body = in == null ? new byte[0] : readAll(in);
            if (!ok) {
                error = new String(body, "UTF-8");
                if (error.length() == 0) error = code + " " + (c.getResponseMessage() == null ? "" : c.getResponseMessage());
            }
            c.disconnect();
        } catch (Exception e) {
            ok = false;
            error = String.valueOf(e);
        }
        final boolean fOk = ok;
        final String fError = error;
        final byte[] fBody = body == null ? new byte[0] : body;
        BA.handler.post(new Runnable() {
            public void run() {
                response = fBody;
                _success = fOk;
                _errormessage = fError;
                targetBA().raiseEvent(httpjob.this, "jobdone", httpjob.this);
            }
        });
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The module class's processBA, the class instance's ba, else the BA the job was made with. */
    private BA targetBA() {
        try {
            if (_target instanceof Class) {
                Object b = ((Class<?>) _target).getField("processBA").get(null);
                if (b instanceof BA) return (BA) b;
            } else if (_target instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) _target).ba != null) {
                return ((B4AClass.ImplB4AClass) _target).ba;
            }
        } catch (Exception e) {
            // no processBA: fall back to the creator's BA
        }
        return creatorBA;
    }
}
