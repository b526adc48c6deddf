package com.renvemex.tv.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Utils {

    private static Utils utils;
    private final String LOG_TAG = "log";


    /*
    Function get instance:  Get instance
    return: object
     */
    public static Utils getInstance() {
        // The field is never assigned, so every call builds a new Utils; no state is shared between
        // callers.
        return utils == null ? new Utils() : utils;
    }

    //=====================================================================
    //Print logs
    public synchronized void printToLogs(String string) {
        // Writes unconditionally, unlike Prints, which is gated by a flag.
        Log.d(LOG_TAG, string);
    }

    // Check network connection function
    public boolean checkNetworkConnection(Context cont) {
        ConnectivityManager cm =
                (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ln = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, which is reported as false.
        return ln != null && ln.isConnectedOrConnecting();
    }

    // Toast builder
    public synchronized void showToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }

    // Stack trace getter function
    public synchronized String getPrintStackTrace(Exception e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The trace is written into the StringWriter, so the returned text holds the full stack
        // trace with its causes.
        e.printStackTrace(printWriter);
        return writer.toString();
    }

    /*
    Function getColumnCount: get column count for device orientation
    return: number of columns
    */
    public int getColumnCount(Context con) {
        int columns;

        // The application context's configuration is read rather than the caller's.
        if (con.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            columns = 2;

        } else if (con.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3;
        } else {
            // Covers any value that is neither portrait nor landscape, such as undefined.
            columns = 1;
        }
        return columns;
    }
}
