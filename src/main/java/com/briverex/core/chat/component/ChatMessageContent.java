package com.briverex.core.chat.component;

import app.ui.Component;

/**
 * Holds every non-ActionLink child routed here by ChatMessageComponent.
 */
public class ChatMessageContent extends Component {

	@Override
	protected void attach() {
		super.attach();
		addClass("wikit-chat-system-message-content");
	}
}
