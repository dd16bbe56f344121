/*
 * Builds the sign-in card with Google, Apple and Facebook provider buttons. When an invitation
 * link is present, the card switches to 8 columns and shows the sender's picture and text above
 * the login text. It also adds a decline link that clears the invitation and refreshes home.
 * Button order depends on the platform, and the Apple button is left out when Apple sign-in is
 * unavailable.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.types.FirebaseAuthProvider;

import app.session.PersonLinkParams;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import app.ui.Component;

import app.ui2.ClearDiv;
import app.ui2.ImageComponent;
import app.ui2.SpanLineBreak;
import app.ui2.TagWrapper;

import app.text.TranslatedText;

import button.ActionLink;
import button.LoginProviderButton;

public class LoginFirebaseCard extends Card {

	public LoginFirebaseCard() {
		super("login.title");
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	@Override
	protected void build() {
		super.build();

		// A null value means there is no invitation. In that case only the login text is shown,
		// the column count is left as it is, and no decline link is added.
		String invitationPackageName = AppFacade.getInvitationLink();
		if (invitationPackageName != null) {
			updateColumns(8);
			PersonLinkParams senderInfo = new PersonLinkParams(invitationPackageName);
			String pictureUrl = senderInfo.getPictureURL();
			// A null or empty picture URL skips the floated image, leaving the sender text on its
			// own.
			if (pictureUrl != null && pictureUrl.length() > 0) {
				ImageComponent.applyFloatStyle(this, pictureUrl);
			}
			addContent(senderInfo.getDisplayText()).setDisplayBlock();
			addContent(new TranslatedText("firebase.login.text.2"));
			// A clear div holding a line break closes the invitation block before the icon and
			// buttons are added.
			Component clearDiv = new ClearDiv();
			addChild(clearDiv);
			clearDiv.addChild(new TagWrapper("<span><br/>", "</span>"));
		} else {
			addContent(new TranslatedText("firebase.login.text.2"));
		}

		addChild(new CardIcon(Icon.KEY));

		LoginProviderButton googleButton = new LoginProviderButton(FirebaseAuthProvider.GOOGLE, AppFacade::signInWithGoogle);

		LoginProviderButton appleButton = new LoginProviderButton(FirebaseAuthProvider.APPLE, AppFacade::signInWithApple);

		LoginProviderButton facebookButton = new LoginProviderButton(FirebaseAuthProvider.FACEBOOK, AppFacade::signInWithFacebook);

		// On iOS the Apple button comes first; on every other platform Google comes first.
		// Facebook is last in both orders.
		ActionLink[] providerButtons;
		if (AppFacade.getPlatform() == OS.IOS) {
			providerButtons = new ActionLink[] {appleButton, googleButton, facebookButton};
		} else {
			providerButtons = new ActionLink[] {googleButton, appleButton, facebookButton};
		}

		Component container = getContent().getButtonBar();
		for (ActionLink providerButton : providerButtons) {
			// The check compares references, so only the Apple button is tested against
			// isAppleSignInAvailable. For example, on iOS without Apple sign-in the bar shows
			// Google and then Facebook.
			if (providerButton != appleButton || AppFacade.isAppleSignInAvailable()) {
				// Each button that is shown gets its own line break placed before it in the button
				// bar.
				container.addChild(new SpanLineBreak());
				container.addChild(providerButton);
			}
		}

		if (invitationPackageName != null) {
			addChild(new ActionLink("firebase.invitation.decline", LoginFirebaseCard::declineInvitation));
		}
	}

	/**
	 * The invitation is cleared before the home refresh, so the card shows no sender afterwards.
	 */
	private static void declineInvitation() {
		AppFacade.trackEvent("invitation_decline");
		AppFacade.clearInvitationLink();
		WebBridge.refreshHomeAsync();
	}
}
