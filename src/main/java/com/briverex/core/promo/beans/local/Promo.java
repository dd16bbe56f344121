/*
 * Locally stored promo entry, owned by a Promos record through promosId and mapped to the remote
 * promo class; it holds per-platform app identifier lists, display texts, links, weight and code.
 */
package com.briverex.core.promo.beans.local;

import com.briverex.core.remote.beans.RemoteElementBase;

import java.util.List;

import app.chess.annotation.ParentLink;
import app.chess.annotation.ClassReference;

@ParentLink(parentClass = Promos.class, parentReference = "promosId")
@ClassReference(com.briverex.core.promo.beans.remote.Promo.class)
public class Promo extends RemoteElementBase {
    public Long promosId;

    public List<String> notInstalledAppIdentifiersAndroid;
    public List<String> notInstalledAppIdentifiersIOS;

    public String title, text, linkAndroid, linkIOS, logoUrl;
    public Long weight;
    public String code;
}
