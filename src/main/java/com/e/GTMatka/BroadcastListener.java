package com.e.GTMatka;

/**
 * Holds the one connectivity listener that TestApplication registers.
 */
public class BroadcastListener {

    /**
     * Static and single: setting it again replaces the earlier listener.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
