/*
 * Static helpers for Android views, intents and connectivity. The store, app and URL openers build
 * view or launch intents and start them from the given context, and setViewAndChildrenEnabled
 * walks a view tree depth-first. ensureInternetReachable first checks the active network, then
 * opens a TCP socket to a given server. ensureInternetReachableBackground runs that check off the
 * main thread. Back on the main thread, it passes any NullContextException to every registered
 * handler before calling the callback with the result.
 */
package com.telvelix.acl.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Misc. methods and interfaces which aid interaction with Android API or OS
 */
public class AndroidUtil {

    /**
     * Shared by all callers; handlers here receive exceptions from background reachability checks.
     * The list is a plain, unsynchronized ArrayList.
     */
    private static List<AndroidUtilExceptionHandler> ourExceptionHandler = new ArrayList<AndroidUtilExceptionHandler>();

    public static void addExceptionHandler(AndroidUtilExceptionHandler item) {
        ourExceptionHandler.add(item);
    }

    public static boolean removeExceptionHandler(AndroidUtilExceptionHandler item) {
        return ourExceptionHandler.remove(item);
    }


    /**
     * If getPackageInfo finds the package on this device, a market: URI is used; if it throws, for
     * example because the package is absent, the web store URL is used instead.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the intent.
     */
    public static void OpenInStore(Context activity, String package_name) {
        String url;
        try {
            activity.getPackageManager().getPackageInfo(package_name, 0);
            url = "market://details?id=" + package_name;
        } catch (Exception e) {
            url = "https://play.google.com/store/apps/details?id=" + package_name;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }


    /**
     * Recurses into every child of a ViewGroup, so the whole subtree gets the same enabled state.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }

    }

    /**
     * A view is an exception if its id is in expection_ids, if its exact runtime class is in
     * expection_classes (equals, so subclasses do not match), or if it equals one of views. An
     * excepted view keeps its state. If stop_on_exception is true, its children are left untouched
     * too; otherwise the walk continues into them. Any of the three arrays may be null.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled, boolean stop_on_exception, int[] expection_ids, Class<?>[] expection_classes, View[] views) {
        boolean assign = true;
        if (expection_ids != null) {
            for (int id : expection_ids) {
                if (view.getId() == id) {
                    assign = false;
                }
            }
        }

        if (expection_classes != null) {
            for (Class<?> expection_class : expection_classes) {
                if (expection_class.equals(view.getClass())) {
                    assign = false;
                }
            }
        }

        if (views != null) {
            for (View a_view : views) {
                if (a_view.equals(view)) {
                    assign = false;
                }
            }
        }

        if (assign) {
            view.setEnabled(enabled);
        } else if (stop_on_exception) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled, stop_on_exception, expection_ids, expection_classes, views);
            }
        }

    }

    /**
     * True when the package manager knows the package; any exception, such as the package not
     * being found, gives false.
     */
    public static boolean CheckApp(Context activity, String package_name) {
        boolean isAvailable = true;
        try {
            activity.getPackageManager().getApplicationInfo(package_name, 0);
        } catch (Exception e) {
            isAvailable = false;
        }
        return isAvailable;
    }

    public static void OpenApp(Context activity, String package_name) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(package_name);
        activity.startActivity(launchIntent);
    }


    /**
     * Open a url into browser
     *
     * @param url
     */
    public static void OpenUrl(Context context, String url) throws Exception {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    /**
     * The callback gets false when the context is null, and in that case the exception is first
     * handed to the registered handlers.
     */
    public static void ensureInternetReachableBackground(final Context context, final String serverAddress, final int serverTCPport, final int timeoutMS, final ArgCallback<Void, Boolean> successful) {

        AsyncTask task = new AsyncTask() {
            // Written in doInBackground and read in onPostExecute, which AsyncTask runs on the
            // main thread after the background step has finished.
            boolean connected = false;
            Exception hasException = null;

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    connected = ensureInternetReachable(context, serverAddress, serverTCPport, timeoutMS);
                } catch (NullContextException e) {
                    hasException = e;
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                processException(hasException);
                successful.call(connected);
            }
        };
        // The single null argument is ignored by doInBackground.
        task.execute((Void) null);
    }

    private static void processException(Exception hasException) {
        if (hasException != null) {
            for (AndroidUtilExceptionHandler androidUtil : ourExceptionHandler) {
                // @Todo - implement more generic execution
                androidUtil.handle(hasException);
            }
        }
    }

    /**
     * Two stages: an active, connected network reported by ConnectivityManager, then a real TCP
     * connect to serverAddress:serverTCPport within timeoutMS. Example: with Wi-Fi up but the
     * server port closed, the first stage gives true and the socket test turns the result to
     * false.
     */
    public static boolean ensureInternetReachable(final Context context, String serverAddress, int serverTCPport, int timeoutMS) throws NullContextException {
        boolean connected = false;

        if (context == null) {
            throw new NullContextException();
        }

        // test for connection
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        connected = activeNetwork != null && activeNetwork.isConnected();

        // Test socket communication
        if (connected) {
            connected = isHostReachable(serverAddress, serverTCPport, timeoutMS);
        }

        return connected;
    }

    /**
     * Any IOException, including a connect timeout after timeoutMS, gives false. A successful
     * connect closes the socket at once, so only reachability is tested. A port outside 0 to 65535
     * makes InetSocketAddress throw IllegalArgumentException, which is not caught here.
     */
    public static boolean isHostReachable(String serverAddress, int serverTCPport, int timeoutMS) {
        boolean connected;
        try {
            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(serverAddress, serverTCPport);

            socket.connect(socketAddress, timeoutMS);

            connected = socket.isConnected();
            if (connected) {
                socket.close();
            }

        } catch (IOException e) {
            connected = false;
            e.printStackTrace();
        }
        return connected;
    }


}
