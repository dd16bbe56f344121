/*
 * Page record linking a site path to its app, language and link.
 */
package site.urls;

import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

public class PageLink {
	public App app;
	public String path;
	public String language;
	public SiteStructureLink link;
}
