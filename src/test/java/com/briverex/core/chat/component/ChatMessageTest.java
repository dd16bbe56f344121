/*
 * Builds a system message bubble from a message map through the application controller, shows it
 * and adds a link to it. It then checks that the text is shown, that the content holds a single
 * child and that the link lands in the buttons row, not in the content.
 */
package com.briverex.core.chat.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.bridge.WebBridge;
import app.ui.MainPage;
import button.ActionLink;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.SessionMessage;
import harness.AppTest;

public class ChatMessageTest extends AppTest {

	@Test
	public void aSystemMessageShowsItsTextWithItsLinksInTheirOwnRow() {
		Map<String, String> map = new HashMap<>();
		map.put("messageId", "m1");
		map.put("text", "Anna has joined.");
		ChatMessageComponent bubble = ApplicationController.getApplicationController().createChatSystemMessageBubble(SessionMessage.fromMap(map), new HashMap<>());
		// Showing and adding run inside the web bridge's context, so page.settle then collects the
		// scripts they produce.
		WebBridge.runInContext(() -> {
			MainPage.showComponent(bubble);
			bubble.addChild(new ActionLink("buttons.ok", null));
		});
		String shown = page.settle();
		assertTrue(shown, shown.contains("Anna has joined."));
		assertEquals(1, bubble.findChild(ChatMessageContent.class).getChildren().size());
		assertTrue(bubble.findChild(ChatMessageButtons.class).getChildren().get(0) instanceof ActionLink);
	}
}
