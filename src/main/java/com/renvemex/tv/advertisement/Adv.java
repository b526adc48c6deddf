/*
 * Holds the advertisement settings in one lazily created shared instance, and setter groups for
 * the toasts, the placements, the dialog and the ids fill it from the config. AdvertisementTasker
 * reads it back through the getters to decide what to show. No call order is enforced. Before any
 * setter runs, every flag is false and every string is null, so each AdvertisementTasker check
 * answers false and each toast is skipped. A later call to a setter overwrites only its own group.
 */
package com.renvemex.tv.advertisement;

/**
 * Process-wide advertisement settings from the config: the toasts, each placement's flag and
 * provider, the dialog and the ad ids. Flags arrive as the JSON's strings and are true only for
 * "true".
 */
public class Adv {
    /**
     * Only getInstance assigns this field, and nothing here clears it, so values stay set for the
     * whole process until a setter replaces them.
     */
    private static Adv instance;

    /**
     * These stay null until setToastMessage runs; AdvertisementTasker shows no toast for a null or
     * empty message.
     */
    private String toastMessageMainAct;
    private String toastMessageVideoAct;

    /**
     * Each boolean flag is paired with the provider name that follows it; AdvertisementTasker
     * needs the flag true and the name equal to a provider string resource.
     */
    private boolean flagBannerMainAct;
    private String advBannerMainAct;
    private boolean flagPageBackMainAct;
    private String advPageBackMainAct;
    private boolean flagPageStartApp;
    private String advPageStartApp;
    private boolean flagBannerVideoAct;
    private String advBannerVideoAct;
    private boolean flagPageBackVideoAct;
    private String advPageBackVideoAct;

    /**
     * AdvertisementTasker.dialog needs this flag true and the title, message and link below all
     * non-null.
     */
    private boolean flagShowDialog;
    private String dialogTitle;
    private String dialogMessage;
    private String dialogLink;

    /**
     * The ad ids are kept apart from the provider names above, so one placement's provider can be
     * set while its id stays null.
     */
    private String idBannerMainAct;
    private String idPageBackMainAct;
    private String idPageStartApp;
    private String idBannerVideoAct;
    private String idPageBackVideoAct;

    /**
     * A private constructor makes getInstance the only way to obtain the object.
     */
    private Adv() {
    }

    public static Adv getInstance() {
        if (instance == null) {
            instance = new Adv();
        }
        return instance;
    }

    public void setToastMessage(String mainAct, String videoAct) {
        toastMessageMainAct = mainAct;
        toastMessageVideoAct = videoAct;
    }

    /*
    Function set advertisement info: a flag and a provider name for each placement, in the order
    main banner, main back page, start of application page, video banner, video back page
     */
    public void setAdvertisementInfo(String flagBannerMain, String advBannerMain,
                                     String flagPageBackMain, String advPageBackMain,
                                     String flagPageStart, String advPageStart,
                                     String flagBannerVideo, String advBannerVideo,
                                     String flagPageBackVideo, String advPageBackVideo) {
        // Boolean.parseBoolean ignores case and returns false for null or any other text, so
        // "True" gives true while "yes", "1" and null all give false.
        flagBannerMainAct = Boolean.parseBoolean(flagBannerMain);
        advBannerMainAct = advBannerMain;
        flagPageBackMainAct = Boolean.parseBoolean(flagPageBackMain);
        advPageBackMainAct = advPageBackMain;
        flagPageStartApp = Boolean.parseBoolean(flagPageStart);
        advPageStartApp = advPageStart;
        flagBannerVideoAct = Boolean.parseBoolean(flagBannerVideo);
        advBannerVideoAct = advBannerVideo;
        flagPageBackVideoAct = Boolean.parseBoolean(flagPageBackVideo);
        advPageBackVideoAct = advPageBackVideo;
    }

    public void setDialog(String flag, String title, String message, String link) {
        // The dialog flag uses the same parse, so a missing flag string leaves the dialog off even
        // when a title, message and link are given.
        flagShowDialog = Boolean.parseBoolean(flag);
        dialogTitle = title;
        dialogMessage = message;
        dialogLink = link;
    }

    /*
    Function set advertisement ids: in the placement order of setAdvertisementInfo
     */
    public void setAdvertisementIds(String bannerMain, String pageBackMain, String pageStart,
                                    String bannerVideo, String pageBackVideo) {
        // The five ids are stored in the same placement order as setAdvertisementInfo: main
        // banner, main back page, start page, video banner, video back page.
        idBannerMainAct = bannerMain;
        idPageBackMainAct = pageBackMain;
        idPageStartApp = pageStart;
        idBannerVideoAct = bannerVideo;
        idPageBackVideoAct = pageBackVideo;
    }

    public String getToastMessageMainAct() {
        return toastMessageMainAct;
    }

    public String getToastMessageVideoAct() {
        return toastMessageVideoAct;
    }

    public boolean getFlagBannerMainAct() {
        return flagBannerMainAct;
    }

    public String getAdvBannerMainAct() {
        return advBannerMainAct;
    }

    public boolean getFlagPageBackMainAct() {
        return flagPageBackMainAct;
    }

    public String getAdvPageBackMainAct() {
        return advPageBackMainAct;
    }

    public boolean getFlagPageStartApp() {
        return flagPageStartApp;
    }

    public String getAdvPageStartApp() {
        return advPageStartApp;
    }

    public boolean getFlagBannerVideoAct() {
        return flagBannerVideoAct;
    }

    public String getAdvBannerVideoAct() {
        return advBannerVideoAct;
    }

    public boolean getFlagPageBackVideoAct() {
        return flagPageBackVideoAct;
    }

    public String getAdvPageBackVideoAct() {
        return advPageBackVideoAct;
    }

    public boolean getFlagShowDialog() {
        return flagShowDialog;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public String getDialogLink() {
        return dialogLink;
    }

    public String getIdBannerMainAct() {
        return idBannerMainAct;
    }

    public String getIdPageBackMainAct() {
        return idPageBackMainAct;
    }

    public String getIdPageStartApp() {
        return idPageStartApp;
    }

    public String getIdBannerVideoAct() {
        return idBannerVideoAct;
    }

    public String getIdPageBackVideoAct() {
        return idPageBackVideoAct;
    }
}
