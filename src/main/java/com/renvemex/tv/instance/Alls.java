package com.renvemex.tv.instance;

import com.renvemex.tv.models.Out;

import java.util.ArrayList;

/**
 * Process-wide store of channel entries kept in insertion order.
 */
public class Alls {
    private ArrayList<Out> channelBeansArray = new ArrayList<>();
    private static Alls instance;

    private Alls() {
    }

    /*
    Function reload channel worker: replace existing instance with an empty one
     */
    public static void reloadChannelWorker() {
        // Discards all entries only if an instance already exists; otherwise the next getInstance
        // creates an empty one anyway.
        if (instance != null) {
            instance = null;
            // Callers holding the old instance keep seeing the old list.
            instance = new Alls();
        }
    }

    /*
    Function get instance: get all info
    return: instance
     */
    public static Alls getInstance() {
        // Lazy creation without synchronization.
        if (instance == null) {
            instance = new Alls();
        }
        return instance;
    }

    /*
    Function add channel bean: add info bean
     */
    public void addChannelBean(String channelName, String channelLink, String channelImageLink, String showName) {
        channelBeansArray.add(new Out(channelName, channelLink, channelImageLink, showName));
    }

    /*
    Function get channel bean: Get info bean
    return: bean
     */
    public Out getChannelBean(int position) {
        // A position outside 0 to count minus one throws IndexOutOfBoundsException.
        return channelBeansArray.get(position);
    }

    /*
    Function get count channel beans: Get count bean
    return: integer
     */
    public int getCountChannelsBeans() {
        return channelBeansArray.size();
    }
}
