/*
 * Network helpers. findUnusedServerSocketPort asks the OS for a free port by binding a server
 * socket to port 0, reads the assigned port, then closes the socket so a caller can bind that
 * port; it returns -1 when opening or closing fails. The nested callback interface reports whether
 * a socket bind succeeded, passing along an executor and, on failure, the busy port.
 */
package com.amazon.firerestapiframework.utils;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;

public class NetworkUtil {

    public static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * Returns an unused server socket port.
     * @return Port number of an available server socket, or -1 on failure.
     */
    public static int findUnusedServerSocketPort() {
        int port = -1;
        ServerSocket serverSocket = null;
        try {
            // Port 0 lets the OS pick any free ephemeral port.
            serverSocket = new ServerSocket(0);
            port = serverSocket.getLocalPort();
            serverSocket.setReuseAddress(true);
        } catch (IOException e) {
            port = -1;
            Log.e(TAG, "Exception in getting port for ServerSocket", e);
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    // A failed close also yields -1, even though a port was already read.
                    port = -1;
                    Log.e(TAG, "Exception in closing ServerSocket on port" + port, e);
                }
            }
        }
        return port;
    }

    public interface SocketBindingResultCallback {

        void onSocketBindingSuccess(ExecutorService executorService);

        void onSocketBindingFailure(int busyPort, ExecutorService executorService);

    }

}
