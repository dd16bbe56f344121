package com.briverex.core.promo.beans.remote;

import com.briverex.core.remote.type.RemoteElement;

import java.util.List;

/**
 * One promotion inside the remote Promos document; the local Promo mirrors its fields.
 */
public class Promo extends RemoteElement {
    public List<String> notInstalledAppIdentifiersAndroid;
    public List<String> notInstalledAppIdentifiersIOS;

    public String title, text, linkAndroid, linkIOS, logoUrl;
    public Long weight;
    public String code;
}
