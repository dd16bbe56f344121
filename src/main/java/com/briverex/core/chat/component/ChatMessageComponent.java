package com.briverex.core.chat.component;

import com.briverex.core.persistency.beans.SessionMessage;

import app.ui.Component;

import button.ActionLink;

/**
 * A component within the chat, like simple text or a button item.
 */
public abstract class ChatMessageComponent extends Component {

	protected final SessionMessage message;

	public ChatMessageComponent(SessionMessage message) {
		this.message = message;
	}

	/**
	 * Created on first use and found again through findChild afterwards, so there is only one per
	 * message.
	 */
	private ChatMessageContent getContentComponent() {
		ChatMessageContent contentComponent = findChild(ChatMessageContent.class);
		if (contentComponent == null) {
			contentComponent = new ChatMessageContent();
			super.addChild(contentComponent);
		}
		return contentComponent;
	}

	/**
	 * ActionLinks go into one ChatMessageButtons container and everything else into
	 * ChatMessageContent. Each container is added when its first child arrives, so the first kind
	 * added comes first.
	 */
	@Override
	public Component addChild(Component child) {
		if (child instanceof ActionLink) {
			ChatMessageButtons buttonComponent = findChild(ChatMessageButtons.class);
			if (buttonComponent == null) {
				buttonComponent = new ChatMessageButtons();
				// super.addChild bypasses this override, which would otherwise route the container
				// into content.
				super.addChild(buttonComponent);
			}
			return buttonComponent.addChild(child);
		} else {
			return getContentComponent().addChild(child);
		}
	}

	@Override
	protected void attach() {
		super.attach();
		addClass("wikit-chat-system-message");
	}

}
