/*
 * Checks that HTML given to ScriptBuilder is escaped inside the update script.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScriptBuilderTest {

	@Test
	public void quotesAndLineBreaksInHtmlAreEscaped() {
		ScriptBuilder script = new ScriptBuilder();
		script.addElement("div", "c1", null, null, "<p class=\"x\">it's\nhere</p>", false);
		// Expected escapes: < as &lt;, double quote as &quot;, apostrophe as &#39;, newline as
		// &#10;.
		assertEquals("wikit.updateDOM([],[['div', '&lt;p class=&quot;x&quot;&gt;it&#39;s&#10;here&lt;/p&gt;', 'c1',null]]);"
				+ "wikit.waitingForUserInput = true;wikit.updateLayout(false);", script.toScript());
	}
}
