/*
 * The fixed site pages a link can point to: home, privacy statement, terms.
 */
package com.briverex.core.sitestructure;

public enum SiteStructureLink {
    HOME, PRIVACY_STATEMENT, TERMS
}
