package com.renvemex.tv.instance;

import com.renvemex.tv.models.ChannelBean;

import java.util.ArrayList;

/**
 * Process-wide store of channel entries kept in insertion order.
 */
public class ChannelWorker {
    private ArrayList<ChannelBean> channelBeansArray = new ArrayList<>();
    private static ChannelWorker instance;

    private ChannelWorker() {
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
            instance = new ChannelWorker();
        }
    }

    /*
    Function get instance: get all info
    return: instance
     */
    public static ChannelWorker getInstance() {
        // Lazy creation without synchronization.
        if (instance == null) {
            instance = new ChannelWorker();
        }
        return instance;
    }

    /*
    Function add channel bean: add info bean
     */
    public void addChannelBean(String channelName, String channelLink, String channelImageLink, String showName) {
        channelBeansArray.add(new ChannelBean(channelName, channelLink, channelImageLink, showName));
    }

    /*
    Function get channel bean: Get info bean
    return: bean
     */
    public ChannelBean getChannelBean(int position) {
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
