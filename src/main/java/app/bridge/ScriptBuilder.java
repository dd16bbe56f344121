/*
 * Collects removed element ids, DOM updates, preamble snippets and script blocks for one UI
 * update, then renders them into a single JavaScript string. That string calls wikit.updateDOM,
 * runs the blocks, sets waitingForUserInput and calls updateLayout. A builder can be bound to the
 * current thread with setCurrent, so that code such as AppFacade.openPage appends to it instead of
 * running at once. The binding is per thread and lasts until setCurrent(null). toScript can be
 * called at any time and reflects what has been added so far.
 */
package app.bridge;

import app.html.HtmlEscaper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Provides a builder for the script that updates the UI.
 */
public class ScriptBuilder {

	/**
	 * Represents a DOM update.
	 */
	public static class DomUpdate {
		/**
		 * Element id; it is written into the script as is, and removeElement matches on it.
		 */
		public String key;
		/**
		 * When non-null, rendered as a quoted string, so 3 becomes '3'.
		 */
		public Integer value;
		public String html;
		public String text;
		public String name;

	}

	/**
	 * Each thread sees only the builder it bound; null means no update is being built on that
	 * thread.
	 */
	private static final ThreadLocal<ScriptBuilder> current = new ThreadLocal<>();
	private final List<DomUpdate> entries = new LinkedList<>();
	/**
	 * Counts only the adds made with increment set and is never lowered, so the 101st such add on
	 * one builder throws "loop".
	 */
	private int depth = 0;
	/**
	 * Keeps the latest entry per id; it is written on add and cleared on remove, but toScript
	 * reads only the entries list.
	 */
	private final Map<String, DomUpdate> entriesByKey = new HashMap<>();
	/**
	 * Rendered as the first argument of updateDOM; a repeated id is kept each time it is removed.
	 */
	public final List<String> removedIds = new LinkedList<>();
	public boolean layoutUpdate = false;
	//prefix before html gets updated
	private final List<String> preamble = new LinkedList<>();
	private final List<ScriptBlock> scriptBlocks = new LinkedList<>();
	/**
	 * Rendered as wikit.waitingForUserInput, which is true unless a caller clears it before
	 * toScript.
	 */
	public boolean waitingForUserInput = true;

	public static void setCurrent(ScriptBuilder script) {
		if (script == null) {
			current.remove();
		} else {
			current.set(script);
		}
	}

	/**
	 * With depth at 100, an incrementing call raises it to 101 and throws before anything is
	 * added. A repeated id adds a second entry to the list, while the map keeps only the newer
	 * one.
	 */
	public void addElement(String tagName, String id, Integer value, String text, String html, boolean increment) {
		if (increment && ++depth > 100) {
			throw new RuntimeException("loop");
		}
		DomUpdate entry = new DomUpdate();
		entry.name = tagName;
		entry.key = id;
		entry.value = value;
		entry.text = text;
		entry.html = html;
		entries.add(entry);
		entriesByKey.put(id, entry);
	}

	/**
	 * Output order is preamble lines joined with no separator, then updateDOM(removedIds,
	 * entries), then script blocks in insertion order, then the two flags. For example, removed
	 * "r1" and one entry with tag "div", key "x" and value 3 render as
	 * wikit.updateDOM(['r1'],[['div', '…', 'x','3']]);.
	 */
	public String toScript() {
		StringBuilder sb = new StringBuilder();
		for (String line : preamble) {
			sb.append(line);
		}
		sb.append("wikit");
		sb.append(".updateDOM(");
		sb.append("[");
		boolean first = true;
		for (String removed : removedIds) {
			if (first) {
				first = false;
			} else {
				sb.append(",");
			}
			sb.append("'");
			sb.append(removed);
			sb.append("'");
		}
		sb.append("]");
		sb.append(",");
		sb.append("[");
		first = true;
		for (DomUpdate entry : entries) {
			if (first) {
				first = false;
			} else {
				sb.append(",");
			}
			sb.append("[");
			if (entry.name != null) {
				sb.append("'");
				sb.append(entry.name);
				sb.append("'");
			} else {
				sb.append("null");
			}
			sb.append(", ");
			sb.append("'");
			// Text and html are each escaped and joined into one quoted string, text first; ids
			// and tag names, by contrast, are written inside the quotes unescaped.
			sb.append(HtmlEscaper.escape(entry.text));
			sb.append(HtmlEscaper.escape(entry.html));
			sb.append("'");
			sb.append(", ");
			sb.append("'");
			sb.append(entry.key);
			sb.append("'");
			sb.append(",");
			if (entry.value != null) {
				sb.append("'");
				sb.append(entry.value);
				sb.append("'");
			} else {
				sb.append("null");
			}
			sb.append("]");
		}
		sb.append("]");
		sb.append(");");
		for (ScriptBlock block : scriptBlocks) {
			sb.append(block.code);
		}
		sb.append("wikit");
		sb.append(".waitingForUserInput = ");
		sb.append(waitingForUserInput);
		sb.append(";");
		sb.append("wikit");
		sb.append(".updateLayout(");
		sb.append(layoutUpdate);
		sb.append(");");
		return sb.toString();
	}

	/**
	 * Represents a script block.
	 */
	public static class ScriptBlock {
		public String key;
		public String code;
	}

	/**
	 * The key lets removeElement drop the block later; a block with a null key is never removed,
	 * because key.equals(null) is false.
	 */
	public void addScriptBlock(String key, String script) {
		ScriptBlock block = new ScriptBlock();
		block.key = key;
		block.code = script;
		scriptBlocks.add(block);
	}

	/**
	 * Records the id for removal in the DOM and drops any pending entries and script blocks with
	 * the same key, so an element added and then removed in the same builder is only removed.
	 */
	public void removeElement(String key) {
		removedIds.add(key);
		entriesByKey.remove(key);
		List<DomUpdate> toRemove = new LinkedList<>();
		for (DomUpdate entry : entries) {
			if (entry.key.equals(key)) {
				toRemove.add(entry);
			}
		}
		entries.removeAll(toRemove);

		List<ScriptBlock> blocksToRemove = new LinkedList<>();
		for (ScriptBlock block : scriptBlocks) {
			if (key.equals(block.key)) {
				blocksToRemove.add(block);
			}
		}
		scriptBlocks.removeAll(blocksToRemove);
	}

	public static ScriptBuilder getCurrent() {
		return current.get();
	}

	/**
	 * Preamble lines are emitted before updateDOM, in the order they were added.
	 */
	public void addPreamble(String script) {
		preamble.add(script);
	}
}
