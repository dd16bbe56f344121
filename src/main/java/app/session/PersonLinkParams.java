/*
 * Parses the query string of a person link into named parameters and picks the translated display
 * text for the link by app and link type.
 */
package app.session;

import com.briverex.core.framework.App;

import app.util.QueryStringParser;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.text.TextSource;
import app.text.TranslatedText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PersonLinkParams implements Serializable {
	
	private final Map<String,String> params;
	
	public PersonLinkParams(String uri) {
		// Without a URI or a '?', params stays empty, so every getter returns null.
		if (uri == null || !uri.contains("?")) {
			this.params = new HashMap<>();
			return;
		}
		// Everything after the first '?' goes to the parser, e.g. "x?name=A&type=promotion" passes
		// "name=A&type=promotion".
		String queryString = uri.substring(uri.indexOf('?') + 1);
		this.params = new QueryStringParser().parse(queryString);
	}

	public TextSource getDisplayText() {
		// Only scrum tells link types apart; any other app uses the household text with the name,
		// which may be null.
		if (AppFacade.getApp() == App.SCRUM) {
			if ("superpromotion".equals(getType())) {
				return new TranslatedText("entity.promotioncode.super.text", new TranslatedText(WebBridge.getAppKey()));
			} else if ("promotion".equals(getType())) {
				return new TranslatedText("entity.promotioncode.text");
			} else {
				return new TranslatedText("entity.scrum.add.person.anonymous.text", getName());
			}
		} else {
			return new TranslatedText("entity.household.add.person.anonymous.text", getName());	
		}
	}
	
	public String getName() {
		return params.get("name");
	}

	public String getPictureURL() {
		return params.get("pictureURL");
	}

	public String getType() {
		return params.get("type");
	}
}
