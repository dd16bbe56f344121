/*
 * A content source titled "Other apps" that adds one OtherAppCard for each app in the showcase
 * list, except the app AppFacade reports as current.
 */
package app.apps;

import com.briverex.core.component.application.card.OtherAppCard;
import com.briverex.core.framework.App;

import app.bridge.AppFacade;
import app.ui.Component;
import app.ui.ContentSource;

import java.util.List;

/**
 * One OtherAppCard for each showcase app except the current one.
 */
public class OtherAppsPage extends ContentSource {

	@Override
	public String getDescription() {
		return "Other apps";
	}

	@Override
	public void addComponents(List<Component> metaComponents) {
		for (App app : App.showCaseList()) {
			// This is a reference comparison, so an app is skipped only when it is the very
			// instance that AppFacade returns.
			if (app != AppFacade.getApp()) {
				metaComponents.add(new OtherAppCard(app));
			}
		}
	}
}
