/*
 * Tests the local database through AppFacade's persistency. It covers the tables made for the
 * beans, finding messages with combined filters and an order, and settings written with one
 * DocumentWriter and read with new ones. It also covers the cleanup jobs that delete old chat
 * messages and expired cache elements. Each test gets a new database from the harness, so rows
 * inserted here don't carry over.
 */
package com.briverex.core.persistency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.bridge.AppFacade;
import app.settings.DocumentWriter;
import com.briverex.core.job.foreground.CacheCleanupJob;
import com.briverex.core.job.foreground.ChatMessagesCleanup;
import com.briverex.core.persistency.beans.CacheElement;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.setting.SessionSetting;
import filter.AndFilter;
import filter.EqualsFilter;
import filter.IsNullFilter;
import filter.OrFilter;
import harness.AppTest;
import ordering.OrderItem;

public class PersistencyTest extends AppTest {

	@Test
	public void tablesAreMadeFromTheBeans() {
		Persistency persistency = AppFacade.getPersistency();
		// Table names the persistency is expected to have made by the app's first load.
		for (String table : new String[] { "session", "sessionmessage", "firebaseauthsession", "cacheelement", "bytes",
				"sessionjobresult", "sessionsettingvalue" }) {
			assertTrue(table, persistency.tableExists(table));
		}
	}

	@Test
	public void theSessionAndItsMessagesAreFoundWithFiltersAndOrder() throws Exception {
		Persistency persistency = AppFacade.getPersistency();
		// The app's start created the session with English as its language.
		Session session = persistency.findById(Session.class, AppFacade.getSessionId());
		assertEquals("en", session.languageCode);
		long now = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			Map<String, String> map = new HashMap<>();
			map.put("messageId", "m" + i);
			// Each message is a second older than the one before: m0 now, m1 one second ago, m2
			// two seconds ago.
			map.put("timestamp", String.valueOf(now - i * 1000L));
			// m0 has no recipient, m1 goes to someone else and m2 to me.
			map.put("uidTo", i == 1 ? "other" : i == 2 ? "me" : null);
			persistency.insert(SessionMessage.fromMap(map));
		}
		// Mine means for me or for no one: m0 and m2 match and m1 is left out; ascending time puts
		// the older m2 first.
		List<SessionMessage> mine = persistency.findWhereOrdered(SessionMessage.class,
				new AndFilter(new EqualsFilter("sessionId", session.id), new OrFilter(new EqualsFilter("uidTo", "me"), new IsNullFilter("uidTo"))),
				new OrderItem("timestamp", Order.ASCENDING));
		assertEquals(2, mine.size());
		assertEquals("m2", mine.get(0).messageId);
		assertEquals("m0", mine.get(1).messageId);
		// An OrFilter with no parts matches nothing.
		assertTrue(persistency.findWhere(SessionMessage.class, new OrFilter()).isEmpty());
	}

	@Test
	public void aSettingIsWrittenAndReadBack() {
		DocumentWriter settings = new DocumentWriter();
		// The default comes back while the setting is unset.
		assertTrue(settings.getBoolean(SessionSetting.SHOW_RATE_ME, true));
		settings.setBoolean(SessionSetting.SHOW_RATE_ME, false);
		settings.setLong(SessionSetting.CHESS_ENGINE_GAME_DEPTH, 12L);
		// New writers read the stored values, so they outlast the writer that set them.
		assertFalse(new DocumentWriter().getBoolean(SessionSetting.SHOW_RATE_ME, true));
		assertEquals(Long.valueOf(12), new DocumentWriter().getLong(SessionSetting.CHESS_ENGINE_GAME_DEPTH, 8L));
		settings.setValue(SessionSetting.CURRENT_DOCUMENT_ID, null);
		// A null written reads back as null, not as an earlier value.
		assertNull(settings.getString(SessionSetting.CURRENT_DOCUMENT_ID, null));
	}

	@Test
	public void cleanupRemovesOnlyWhatIsDue() throws Exception {
		Persistency persistency = AppFacade.getPersistency();
		long now = System.currentTimeMillis();
		SessionMessage old = new SessionMessage();
		old.sessionId = AppFacade.getSessionId();
		old.messageId = "old";
		// Thirty days old, which the cleanup removes; the recent message is one hour old and
		// stays.
		old.timestamp = now - 30L * 24 * 3600 * 1000;
		persistency.insert(old);
		SessionMessage recent = new SessionMessage();
		recent.sessionId = AppFacade.getSessionId();
		recent.messageId = "recent";
		recent.timestamp = now - 3600 * 1000;
		persistency.insert(recent);
		new ChatMessagesCleanup().doRun();
		List<SessionMessage> left = persistency.findWhere(SessionMessage.class, null);
		assertEquals(1, left.size());
		assertEquals("recent", left.get(0).messageId);

		// One element valid for another minute, one expired a minute ago, one two hours ago; two
		// remain, so only the one two hours past is removed.
		for (long validUntil : new long[] { now + 60000, now - 60000, now - 2 * 3600 * 1000 }) {
			CacheElement element = new CacheElement();
			element.key = "k" + validUntil;
			element.validUntil = validUntil;
			persistency.insert(element);
		}
		new CacheCleanupJob().doRun();
		assertEquals(2, persistency.count(CacheElement.class, null));
	}
}
