/*
 * Robolectric tests of the ZallaNex transmitter. Each test gets a freshly started
 * CarrierApiStandIn with one user, whose URL is passed on through the telvelix.api.url system
 * property. Receivers record results as strings in the shared events list, and tests check them in
 * order after awaitEvents waits for a count. Each call is sent only after the previous call's
 * events have arrived, so the order stays fixed. The tests cover error types and status codes,
 * certificate-pinned Volley queues, destination iteration, factory producers, token storage order,
 * and the error exchange's cancel, retry and failed choices.
 */
package NetRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ZallaNex.ABaseDomain;
import ZallaNex.ABasePathGenerator;
import ZallaNex.ABaseReceiver;
import ZallaNex.ABaseTransmissionErrorReceiver;
import ZallaNex.IDestination;
import ZallaNex.IParameter;
import ZallaNex.IPathGenerator;
import ZallaNex.IReceiverExtra;
import ZallaNex.ITransmissionErrorExchange;
import ZallaNex.ITransmitter;
import ZallaNex.ITransmitterAbstractFactoryProducers;
import ZallaNex.ITransmitterTool;
import ZallaNex.TransmitMethod;
import ZallaNex.TransmitParameters;
import ZallaNex.TransmitterAbstractFactory;
import ZallaNex.UrlDestination;

import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.fpdiagnostics.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import standin.CarrierApiStandIn;
import standin.PlayStoreStandIn;

/** How the transmitter reports failures: error types, the exchange's choices, token storage order, and what destinations and the factory yield. */
@RunWith(RobolectricTestRunner.class)
public class TransmitterRulesTest {
    private CarrierApiStandIn carrier;
    /**
     * Synchronized because receivers may append from other threads while the test thread polls its
     * size in awaitEvents.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startCarrier() throws Exception {
        carrier = new CarrierApiStandIn().start();
        carrier.addUser("ann@example.com", "secret", "5550100");
        // Set after start, so url() names the running server.
        System.setProperty("telvelix.api.url", carrier.url());
    }

    @After
    public void stopCarrier() {
        carrier.stop();
    }

    /**
     * A success records the error type; a failure records the error type plus the status code. For
     * example, a refused login becomes "failed Server 400".
     */
    private <T> ABaseReceiver<T> recorder() {
        return new ABaseReceiver<T>() {
            @Override
            public void onReceive(T data, IReceiverExtra extras) {
                events.add("received " + extras.getError());
            }

            @Override
            public void onFailed(IReceiverExtra extras) {
                events.add("failed " + extras.getError() + " " + extras.getStatusCode());
            }
        };
    }

    private void awaitEvents(int count) {
        // Counts are running totals across the test, not per call; that is why the callers pass 1,
        // 2, 3.
        AppHost.await(() -> events.size() >= count);
    }

    @Test
    public void refusalsReachTheReceiverWithTheirErrorType() {
        ITransmitter transmitter = TransmitterAbstractFactory.getDefault();
        // A wrong password is expected to come back as a Server error with status 400, not as
        // Auth.
        transmitter.transmit(new TransmitPathLogin("ann@example.com", "wrong", GrantType.password), OAuthToken.class, recorder());
        awaitEvents(1);
        // An account-info call with a null token is expected to fail as Auth with status 401.
        transmitter.transmit(new TransmitPathAccountInfo("d", "s", null), AccountInfo.class, recorder());
        awaitEvents(2);
        // With the server stopped, the same call is expected to give NoConnection with status 0.
        carrier.stop();
        transmitter.transmit(new TransmitPathAccountInfo("d", "s", null), AccountInfo.class, recorder());
        awaitEvents(3);
        assertEquals("failed Server 400", events.get(0));
        assertEquals("failed Auth 401", events.get(1));
        assertEquals("failed NoConnection 0", events.get(2));
    }

    @Test
    public void aPinnedQueueReachesOnlyAServerWithThePinnedKey() throws Exception {
        PlayStoreStandIn store = new PlayStoreStandIn().publish("app", "1.0").start();
        try {
            // detailsUrl is a format string, and the app id fills its placeholder.
            String page = String.format(store.detailsUrl(), "app");
            javax.net.ssl.HttpsURLConnection probe = (javax.net.ssl.HttpsURLConnection) new java.net.URL(page).openConnection();
            probe.connect();
            // One direct connection reads the server's public key. The pin is "sha256/" followed
            // by the Base64 of the SHA-256 digest of the encoded key.
            byte[] key = probe.getServerCertificates()[0].getPublicKey().getEncoded();
            probe.disconnect();
            String pin = "sha256/" + java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(key));
            for (String[] pins : new String[][]{{"sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="}, {pin}}) {
                com.android.volley.RequestQueue queue = VolleyTransmission.VolleyTransmitterTool.newCertPinnedRequestQueue(
                        RuntimeEnvironment.getApplication(), "127.0.0.1", pins);
                queue.start();
                queue.add(new com.android.volley.toolbox.StringRequest(page, body -> events.add("page"), error -> events.add("refused")));
                // The wait target is the running total, 1 after the first run and 2 after the
                // second, chosen by whether this list holds the computed pin.
                awaitEvents(pins[0].equals(pin) ? 2 : 1);
                // Each queue is stopped before the next starts, so the two runs do not overlap.
                queue.stop();
            }
            assertEquals(java.util.Arrays.asList("refused", "page"), new ArrayList<>(events));
        } finally {
            store.stop();
        }
    }

    /**
     * Builds a GET path generator for String responses with no parameters. Its iterator yields the
     * given parts, or falls back to the base iterator when none are given.
     */
    private static ABasePathGenerator<String> path(String name, boolean listeners, IPathGenerator... parts) {
        return new ABasePathGenerator<String>() {
            @Override
            public String genPath() {
                return name;
            }

            @Override
            public TransmitMethod getMethod() {
                return TransmitMethod.GET;
            }

            @Override
            public Class<String> getResponseClass() {
                return String.class;
            }

            @Override
            public Collection<IParameter> genParameters() {
                return Collections.emptyList();
            }

            @Override
            public boolean triggerResponseListeners() {
                return listeners;
            }

            @Override
            public Iterator<IPathGenerator> iterator() {
                return parts.length == 0 ? super.iterator() : Arrays.asList(parts).iterator();
            }
        };
    }

    @Test
    public void aDestinationYieldsEachPathWithItsOwnListenersAndAFactoryUsesTheProducersItIsGiven() {
        UrlDestination destination = new UrlDestination();
        destination.setDomain(new ABaseDomain() {
            @Override
            public String getDomain() {
                return "host";
            }

            @Override
            public String getProtocol() {
                return "https";
            }
        });
        // A parent path "all" with two children. Iterating the destination is expected to yield
        // one destination per child, each with that child's own listener flag and not the parent's
        // path.
        destination.setPathGenerator(path("all", true, path("a", true), path("b", false)));
        destination.setAdditionalQueries(Collections.<IParameter>emptyList());
        for (IDestination single : destination) {
            events.add(single.build() + " " + single.triggerResponseListeners());
        }
        assertEquals(Arrays.asList("https://host/a true", "https://host/b false"), events);

        ITransmitter made = TransmitterAbstractFactory.getDefault();
        // A null argument is enough here because the tool is only returned and compared, never
        // used to send.
        ITransmitterTool tool = new VolleyTransmission.VolleyTransmitterTool(null);
        // The factory is expected to return the very instance produceTransmitter gives.
        assertSame(made, new TransmitterAbstractFactory().produceTransmitter(new ITransmitterAbstractFactoryProducers() {
            @Override
            public ITransmitter produceTransmitter() {
                return made;
            }

            @Override
            public ITransmitterTool produceTransmitterTool(ITransmitter transmitter) {
                return tool;
            }
        }));
    }

    @Test
    public void tokensAreStoredBeforeTheCallerHearsOfThem() {
        SharedPreferencesAuthTokenStorage storage = new SharedPreferencesAuthTokenStorage(RuntimeEnvironment.getApplication());
        TransmitterAbstractFactory.getDefault().transmit(new TransmitPathLogin("ann@example.com", "secret", GrantType.password), OAuthToken.class,
                new ABaseReceiver<OAuthToken>() {
                    @Override
                    public void onReceive(OAuthToken token, IReceiverExtra extras) {
                        // The comparison happens inside onReceive, so a pass means storage already
                        // held the new access token when the receiver ran.
                        events.add(token.getAccessToken().equals(storage.getAccessToken()) ? "stored first" : "not stored");
                    }
                });
        awaitEvents(1);
        assertEquals("stored first", events.get(0));
    }

    /** Sends an account-info call without a token, whose error receiver answers as told. */
    private void failWith(String answer) {
        TransmitParameters<AccountInfo> parameters = new TransmitParameters<>();
        // Cast to TelveLixTransmitter to reach its domain, queries and tool, so the call can be
        // built by hand with a custom error receiver.
        TelveLixTransmitter transmitter = (TelveLixTransmitter) TransmitterAbstractFactory.getDefault();
        parameters.pDestination = new ZallaNex.UrlDestination();
        parameters.pDestination.setDomain(transmitter.genDomain());
        parameters.pDestination.setPathGenerator(new TransmitPathAccountInfo("d", "s", null));
        parameters.pDestination.setAdditionalQueries(transmitter.genAdditionalQueries());
        parameters.pClazz = AccountInfo.class;
        parameters.pReceiver = recorder();
        // A one-element array so the anonymous receiver can change it; it limits retry to a single
        // resend.
        final boolean[] retried = {false};
        parameters.pErrorReceiver = new ABaseTransmissionErrorReceiver() {
            @Override
            public <T> void onReceive(ITransmissionErrorExchange<T> exchange) {
                events.add("error " + exchange.getReceiverExtras().getError());
                // On the second error of a retry run no branch matches, so nothing is called on
                // the exchange; the test still expects the receiver to hear "failed Auth 401"
                // afterwards.
                if (answer.equals("cancel")) {
                    exchange.cancel();
                } else if (answer.equals("retry") && !retried[0]) {
                    retried[0] = true;
                    exchange.retry();
                } else if (answer.equals("failed")) {
                    exchange.failed(exchange.getReceiverExtras());
                }
            }
        };
        // Cleared just before sending, so each run's events start at index 0.
        events.clear();
        transmitter.getTool().transmit(parameters);
    }

    @Test
    public void theExchangeIsCancelledRetriedOrFailed() throws Exception {
        failWith("cancel");
        awaitEvents(1);
        // After a cancel only one event is expected. The pause and the main-looper idle give any
        // late callback time to land before the check, so a stray receiver call would show up.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("error Auth"), new ArrayList<>(events));

        failWith("retry");
        awaitEvents(3);
        // Retry expects an error, a resend, a second error, and then the receiver's failure.
        assertEquals(java.util.Arrays.asList("error Auth", "error Auth", "failed Auth 401"), new ArrayList<>(events));

        failWith("failed");
        awaitEvents(2);
        // failed hands the exchange's extras to the receiver, giving one error followed by "failed
        // Auth 401".
        assertEquals(java.util.Arrays.asList("error Auth", "failed Auth 401"), new ArrayList<>(events));
    }
}
