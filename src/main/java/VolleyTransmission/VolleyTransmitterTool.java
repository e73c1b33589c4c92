/*
 * Sends each transmission as a Volley request over one shared queue and reports the outcome to
 * that transmission's receivers. transmit builds the URL first, then a request whose headers,
 * content type and body come from the destination's domain and path. It starts the queue before
 * adding the request, and whichever listener fires stops it again. A success decodes the body into
 * the requested class with the API service's object mapper and hands it to active receivers. An
 * error, or a body that fails to decode, goes to the error receivers through a
 * TransmissionErrorExchange, which fails the transmission if none of them handles it; the pinning
 * helpers build an optional queue whose TLS sockets are checked against public-key pins.
 */
package VolleyTransmission;

import ZallaNex.IParameter;
import ZallaNex.IPathGenerator;
import ZallaNex.IReceiver;
import ZallaNex.IReceiverExtra;
import ZallaNex.ITransmissionErrorReceiver;
import ZallaNex.ITransmitterTool;
import ZallaNex.ReceiverExtra;
import ZallaNex.TransmissionErrorExchange;
import ZallaNex.TransmitParameters;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.telvelix.acl.BaseTelveLixApiService;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends transmissions with Volley and hands the results, decoded as JSON, to the receivers on the
 * main thread. The queue runs from a transmission until its answer or error arrives.
 */
public class VolleyTransmitterTool implements ITransmitterTool
{
    /**
     * Shared by every transmission: transmit starts it, both listeners stop it, and cancel drops
     * every request in it.
     */
    private final RequestQueue myQueue;

    public VolleyTransmitterTool(RequestQueue queue)
    {
        myQueue = queue;
    }

    /**
     * A queue whose https connections to a host matching hostPattern ("*.example.com" matches one
     * label in place of the star) succeed only if the server's chain holds a public key whose
     * "sha256/" pin is one of pins. It is not started: transmit starts it.
     */
    public static RequestQueue newCertPinnedRequestQueue(Context context, String hostPattern, String[] pins)
    {
        // The pinning factory wraps the platform's default factory, so the usual certificate
        // checks still run during the handshake and the pin check is added after them; no URL
        // rewriter is given.
        HurlStack stack = new HurlStack(null, pinning(HttpsURLConnection.getDefaultSSLSocketFactory(), hostPattern, pins));
        // NoCache stores no responses, which matches the setShouldCache(false) in transmit.
        return new RequestQueue(new NoCache(), new BasicNetwork(stack));
    }

    /**
     * Sockets from delegate whose handshake, for a host matching hostPattern, must show a pinned
     * key.
     */
    static SSLSocketFactory pinning(final SSLSocketFactory delegate, final String hostPattern, final String[] pins)
    {
        return new SSLSocketFactory()
        {
            // Hosts that do not match the pattern pass through unchecked. For a match, the
            // handshake is forced here, before the socket is returned, so the peer's certificates
            // exist to check and no request is written to an unpinned server. A mismatch closes
            // the socket and throws, which fails the connection.
            private Socket checked(Socket socket, String host) throws IOException
            {
                if (hostMatches(hostPattern, host))
                {
                    SSLSocket ssl = (SSLSocket) socket;
                    ssl.startHandshake();
                    if (!isPinned(ssl.getSession(), pins))
                    {
                        socket.close();
                        throw new SSLPeerUnverifiedException("Certificate pin mismatch for " + host);
                    }
                }
                return socket;
            }

            @Override
            public String[] getDefaultCipherSuites()
            {
                return delegate.getDefaultCipherSuites();
            }

            @Override
            public String[] getSupportedCipherSuites()
            {
                return delegate.getSupportedCipherSuites();
            }

            @Override
            public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
            {
                return checked(delegate.createSocket(socket, host, port, autoClose), host);
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException
            {
                return checked(delegate.createSocket(host, port), host);
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
            {
                return checked(delegate.createSocket(host, port, localHost, localPort), host);
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException
            {
                // A host given as an address is matched by getHostName, which may be a reverse
                // lookup or the literal address text.
                return checked(delegate.createSocket(host, port), host.getHostName());
            }

            @Override
            public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
            {
                return checked(delegate.createSocket(address, port, localAddress, localPort), address.getHostName());
            }
        };
    }

    /**
     * A pattern starting with "*." matches exactly one extra leading label; any other pattern must
     * equal the whole host.
     */
    static boolean hostMatches(String pattern, String host)
    {
        if (pattern.startsWith("*."))
        {
            // The suffix keeps its leading dot, e.g. ".example.com" with length 12.
            String suffix = pattern.substring(1);
            // The host must end with the suffix, have at least one character before it, and have
            // no dot in that part. With "*.example.com", "api.example.com" matches because there
            // is no dot at or before index 2. "a.b.example.com" fails because of the dot at index
            // 1, and "example.com" fails on endsWith.
            return host.endsWith(suffix) && host.length() > suffix.length()
                    && host.lastIndexOf('.', host.length() - suffix.length() - 1) < 0;
        }
        // Without a star the comparison ignores case.
        return pattern.equalsIgnoreCase(host);
    }

    /**
     * True when any certificate the peer sent, leaf or chain, yields a listed pin. False when none
     * does, or when the session is unverified or SHA-256 is unavailable, and checked then rejects
     * the socket.
     */
    static boolean isPinned(SSLSession session, String[] pins)
    {
        try
        {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            for (Certificate certificate : session.getPeerCertificates())
            {
                // The pin is "sha256/" followed by the base64 of the SHA-256 of the key's encoded
                // form, with no line breaks. digest resets the MessageDigest, so one instance
                // serves every certificate in the loop.
                String pin = "sha256/" + Base64.encodeToString(sha256.digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP);
                if (Arrays.asList(pins).contains(pin))
                    return true;
            }
        } catch (SSLPeerUnverifiedException | java.security.NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public <_T_> void transmit(final TransmitParameters<_T_> p)
    {
        // The URL is built first: building fills the map body of paths whose members are fields.
        final String url = p.pDestination.build();
        final IPathGenerator path = p.pDestination.getPathGenerator();
        // The start time for the network time recorded in the extras, whichever outcome arrives.
        final long start = SystemClock.elapsedRealtime();
        // A first send or a retry, whose copy has its extras cleared, gets fresh extras here;
        // either way they then record the destination.
        if (p.pReceiverExtras == null)
            p.pReceiverExtras = new ReceiverExtra();
        p.pReceiverExtras.setDestination(p.pDestination);

        Request<NetworkResponse> request = new Request<NetworkResponse>(toVolleyMethod(path), url, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // This stop and the one in deliverResponse pair with the start in transmit.
                myQueue.stop();
                IReceiverExtra extras = p.pReceiverExtras;
                extras.setMsNetworkTime(SystemClock.elapsedRealtime() - start);
                extras.setIssue(error);
                // Errors without a response, such as a timeout or no connection, leave the status
                // code and data unset.
                if (error.networkResponse != null)
                {
                    extras.setStatusCode(error.networkResponse.statusCode);
                    extras.setData(error.networkResponse.data);
                }
                extras.setError(toErrorType(error));
                onFailure(p);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders()
            {
                Map<String, String> headers = new HashMap<>();
                // Only active headers are sent; a later header with the same key replaces an
                // earlier one in the map.
                for (IParameter header : p.pDestination.getDomain().genHeaders())
                {
                    if (header.active())
                        headers.put(header.key(), header.value());
                }
                return headers;
            }

            @Override
            public String getBodyContentType()
            {
                return path.getBodyEncoding() == IPathGenerator.BodyEncoding.JSON
                        ? "application/json; charset=utf-8"
                        : "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody()
            {
                // Volley calls this when it writes the request; genBody chooses between the raw
                // bytes, JSON and form encoding.
                return genBody(path);
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response)
            {
                // The raw response is passed through unchanged, and decoding waits until
                // deliverResponse.
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(NetworkResponse response)
            {
                myQueue.stop();
                IReceiverExtra extras = p.pReceiverExtras;
                extras.setMsNetworkTime(SystemClock.elapsedRealtime() - start);
                extras.setStatusCode(response.statusCode);
                extras.setData(response.data);
                _T_ result;
                try
                {
                    // Void.class skips decoding and delivers null; any other class is read from
                    // the body's JSON bytes.
                    result = p.pClazz == Void.class ? null
                            : BaseTelveLixApiService.getObjectMapper().readValue(response.data, p.pClazz);
                } catch (IOException e)
                {
                    // A body that fails to decode counts as a Network error and takes the failure
                    // path, so no receiver's onReceive is called.
                    extras.setIssue(e);
                    extras.setError(IReceiverExtra.ErrorType.Network);
                    onFailure(p);
                    return;
                }
                extras.setError(IReceiverExtra.ErrorType.None);
                for (IReceiver<_T_> receiver : p.pReceiver)
                {
                    // Inactive receivers are skipped; every active one gets the same result and
                    // extras.
                    if (receiver.active())
                        receiver.onReceive(result, extras);
                }
            }
        };
        request.setShouldCache(false);
        // The queue is started for each transmission because a listener stops it after every
        // outcome.
        myQueue.start();
        myQueue.add(request);
    }

    private <_T_> void onFailure(TransmitParameters<_T_> p)
    {
        // Error receivers get the same exchange in order, and any of them may cancel or retry it.
        // failUnlessHandled then calls onFailed on the active receivers only if none of them did.
        TransmissionErrorExchange<_T_> exchange = new TransmissionErrorExchange<_T_>(p, this);
        // With no error receivers the exchange is never handled, so the transmission fails at
        // once.
        if (p.pErrorReceiver != null)
        {
            for (ITransmissionErrorReceiver receiver : p.pErrorReceiver)
                receiver.onReceive(exchange);
        }
        exchange.failUnlessHandled();
    }

    /**
     * POST and DELETE map directly; any other method is sent as GET.
     */
    static int toVolleyMethod(IPathGenerator path)
    {
        switch (path.getMethod())
        {
            case POST:
                return Request.Method.POST;
            case DELETE:
                return Request.Method.DELETE;
            default:
                return Request.Method.GET;
        }
    }

    static byte[] genBody(IPathGenerator path)
    {
        // A null map means the path supplies its body as raw bytes instead.
        Map<String, String> map = path.genMapBody();
        if (map == null)
            return path.genBody();
        if (path.getBodyEncoding() == IPathGenerator.BodyEncoding.JSON)
            return new JSONObject(map).toString().getBytes();
        // For a form, {a=1, b=x y} gives "a=1&b=x%20y", with pairs in the map's iteration order.
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> entry : map.entrySet())
            form.appendQueryParameter(entry.getKey(), entry.getValue());
        String encoded = form.build().getEncodedQuery();
        // An empty map builds no query, so the body is empty.
        return encoded == null ? new byte[0] : encoded.getBytes();
    }

    /**
     * Each of the four known Volley error classes maps to its own type; any other error, such as a
     * parse error, counts as Network.
     */
    static IReceiverExtra.ErrorType toErrorType(VolleyError error)
    {
        if (error instanceof AuthFailureError)
            return IReceiverExtra.ErrorType.Auth;
        if (error instanceof NoConnectionError)
            return IReceiverExtra.ErrorType.NoConnection;
        if (error instanceof TimeoutError)
            return IReceiverExtra.ErrorType.Timeout;
        if (error instanceof ServerError)
            return IReceiverExtra.ErrorType.Server;
        return IReceiverExtra.ErrorType.Network;
    }

    @Override
    public void cancel()
    {
        // The filter accepts every request, so all requests in the queue are cancelled, and Volley
        // delivers neither outcome for them.
        myQueue.cancelAll(new RequestQueue.RequestFilter()
        {
            @Override
            public boolean apply(Request<?> request)
            {
                return true;
            }
        });
    }
}
