/*
 * Keeps a server-side tree of UI components that mirrors an element tree on the client by queueing
 * script blocks in the ScriptBuilder current for the call. addChildAt attaches a child: attach
 * takes an id from the user state, inserts the child into its parent's list, emits the element,
 * registers it and sets the attached flag. detach undoes this depth-first. Every styling or
 * attribute method builds a jQuery-style call on the selector for the id, and executeScript throws
 * unless the component is attached and a ScriptBuilder is current.
 */
package app.ui;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.job.ComponentWithJobState;
import com.briverex.core.framework.OS;

import app.bridge.AppFacade;
import app.bridge.ScriptBuilder;
import app.html.HtmlEscaper;
import app.event.ClickListener;
import app.job.JobComponent;
import app.modal.MessageModal;
import app.component.TextComponent;
import app.style.Color;
import app.text.TextSource;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Component implements Serializable {

	/**
	 * Order here matches the insert index passed to addElement; only attach, detach and
	 * moveChildTo change it.
	 */
	private final List<Component> children = new LinkedList<>();
	private Component parent;
	/**
	 * Set last in attach and cleared first in detach; it guards executeScript and addChildAt, and
	 * makes a second detach a no-op.
	 */
	private boolean attached;

	private String attachId;

	/**
	 * Requested insert position, held only between addChildAt and attach; attach resets it to
	 * null, so a later attach appends.
	 */
	private Integer index;
	private ComponentWithJobState jobState;
	private ClickListener clickListener;
	private Long delay;

	public Component() {
		this(null);
	}

	public Component(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Depth-first pre-order, so each match is added before its own descendants; the starting
	 * component itself is never tested.
	 */
	private <T> void collectChildren(Class<T> clazz, List<T> returnlist) {
		for (Component component : children) {
			if (clazz.isAssignableFrom(component.getClass())) {
				returnlist.add((T) component);
			}
			component.collectChildren(clazz, returnlist);
		}
	}

	protected String getInitScript() {
		return null;
	}

	protected String getClosingTag() {
		return "</div>";
	}

	/**
	 * The event name is escaped, while the id comes from nextId and is used as is.
	 */
	private StringBuilder buildHandleEventScript(String event) {
		StringBuilder script = new StringBuilder();
		script.append("wikit.handleEvent('").append(getId()).append("', '").append(HtmlEscaper.escape(event)).append("');");
		return script;
	}

	/**
	 * Reached from attach when a listener already exists, or from setClickListener after attach,
	 * so it runs once per attach; the web platform also gets the clickable class.
	 */
	private void initClickHandling() {
		executeScript("wikit.onClickWithKeyboardHandling(" + getSelector() + ");");
		if (AppFacade.getPlatform() == OS.WEB) {
			addClass("clickable");
		}
	}

	/**
	 * Each header color method adds one class and removes the other two, so at most one of the
	 * three remains after any call.
	 */
	protected void applyHeaderColor1() {
		addClass("wikit-card-header-color-1");
		removeClass("wikit-card-header-color-2");
		removeClass("wikit-card-header-color-3");
	}

	protected void applyHeaderColor2() {
		removeClass("wikit-card-header-color-1");
		addClass("wikit-card-header-color-2");
		removeClass("wikit-card-header-color-3");
	}

	protected void applyHeaderColor3() {
		removeClass("wikit-card-header-color-1");
		removeClass("wikit-card-header-color-2");
		addClass("wikit-card-header-color-3");
	}

	/**
	 * The block is filed under this component's id in the current ScriptBuilder.
	 */
	public final void executeScript(String script) {
		if (!attached) {
			throw new RuntimeException("The super.attach() must have been called before executeScript() can be executed.");
		}

		ScriptBuilder currentScriptBuilder = ScriptBuilder.getCurrent();
		if (currentScriptBuilder == null) {
			throw new RuntimeException("not possible");
		}
		currentScriptBuilder.addScriptBlock(getId(), script);
	}

	/**
	 * Depth-first with the first match winning: with children A (holding matching B) and matching
	 * C, B is returned because A's subtree is searched before C; this component is not tested and
	 * null means no match.
	 */
	public <T> T findChild(Class<T> clazz) {
		for (Component component : children) {
			if (clazz.isAssignableFrom(component.getClass())) {
				return (T) component;
			}
			T findChild = component.findChild(clazz);
			if (findChild != null) {
				return findChild;
			}
		}
		return null;
	}

	/**
	 * Tests this component first, so an instance of clazz returns itself rather than an ancestor.
	 */
	public <T> T findAncestor(Class<T> clazz) {
		if (clazz.isAssignableFrom(getClass())) {
			return (T) this;
		}

		if (parent != null) {
			return parent.findAncestor(clazz);
		}

		return null;
	}

	public <T> List<T> findAllChildren(Class<T> clazz) {
		LinkedList<T> returnlist = new LinkedList<>();
		collectChildren(clazz, returnlist);
		return returnlist;
	}

	/**
	 * A JobComponent with a non-null retry delay gets that value as a bottom-padding percentage,
	 * e.g. 75 gives padding-bottom: 75%; everything else gets a plain div.
	 */
	protected String getOpeningTag() {
		String htmlOpeningTag = "<div>";
		if (this instanceof JobComponent) {
			JobComponent jobComponent = (JobComponent) this;
			Integer retryDelay = jobComponent.getRetryDelay();
			if(retryDelay != null) {
				htmlOpeningTag = "<div class='wikit-long-loading-component-with-fixed-size-ratio' style='padding-bottom: " + retryDelay + "%;'>";
			}
		}
		return htmlOpeningTag;
	}

	/**
	 * Throws before the first attach; detach keeps attachId, so the id stays readable afterwards.
	 */
	public final String getId() {
		if (attachId == null) {
			throw new RuntimeException("attach first");
		}
		return attachId;
	}

	/**
	 * Does nothing when detached; children are visited in order, and the walk ends as soon as the
	 * current ScriptBuilder holds any removed id, including one removed before this call.
	 */
	protected void onBackPressed() {
		if (isAttached()) {
			for (Component component : children) {
				component.onBackPressed();
				// Stop as soon as a child has removed elements.
				if (ScriptBuilder.getCurrent().removedIds.size() > 0) {
					return;
				}
			}
		}
	}

	/**
	 * Children are detached before this element is removed and before the parent link is cut; the
	 * init script is queued as a preamble on the way out.
	 */
	public void detach() {
		if (attached) {
			attached = false;

			detachChildren();

			String initScript = getInitScript();

			if (initScript != null) {
				ScriptBuilder.getCurrent().addPreamble(initScript);
			}

			ScriptBuilder.getCurrent().removeElement(getId());
			if (parent != null) {
				parent.children.remove(this);
				parent = null;
			}


			AppFacade.getUserState().removeComponent(getId());

		}
	}


	/**
	 * Always takes index 0 because each child's detach removes it from this list; a for-each loop
	 * over the list would throw ConcurrentModificationException.
	 */
	public void detachChildren() {
		while (children.size() > 0) {
			children.get(0).detach();
		}
	}

	/**
	 * Parent and position are captured before detach, which clears parent and removes this from
	 * the list; the replacement is attached at the same position, so this must have a parent.
	 */
	public void replaceWith(Component component) {
		Component parent = this.parent;
		int index = parent.getChildren().indexOf(this);
		detach();

		parent.addChildAt(component, index);
	}

	/**
	 * Moves the component found under childId in the user state into this list at order; only the
	 * server-side tree changes and no script is queued, and order must lie within 0 to the list
	 * size or List.add throws.
	 */
	protected void moveChildTo(String childId, Long order) {
		Component component = AppFacade.getUserState().getComponent(childId);
		component.parent.children.remove(component);
		if (component.parent != this) {
			component.parent = this;
		}

		children.add(order.intValue(), component);
	}

	public void handleEvent(String event) {
		executeScript(buildHandleEventScript(event).toString());
	}

	public void setAttribute(String name, String value) {
		executeScript(getSelector() + ".attr(\"" + HtmlEscaper.escape(name) + "\", \"" + HtmlEscaper.escape(value) + "\");");
	}

	/**
	 * A listener can be set only once; a second call throws even when the listener is identical.
	 */
	public void setClickListener(ClickListener clickListener) {
		if (this.clickListener != null) {
			throw new RuntimeException("clicklistener already set");
		}
		this.clickListener = clickListener;

		if (attached) {
			initClickHandling();
		}

	}

	public Component setCss(String name, String value) {
		executeScript(getSelector() + ".css(\"" + HtmlEscaper.escape(name) + "\",\"" + HtmlEscaper.escape(value) + "\");");
		return this;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			show();
		} else {
			hide();
		}

	}

	/**
	 * The parent must be attached and the child must not be; a null index appends. The flag check
	 * after attach catches a subclass attach that never called super.attach.
	 */
	public Component addChildAt(Component component, Integer index) {
		if (!attached) {
			throw new RuntimeException("The super.attach() must have been called before addChildComponent() can be executed.");
		}

		if (component.isAttached()) {
			throw new RuntimeException("Component already attached.");
		}

		component.parent = this;
		component.index = index;
		component.attach();

		if (!component.isAttached()) {
			throw new RuntimeException("super.attach() not called in attach method of " + component.getClass().getName());
		}
		return component;
	}

	protected void attach() {
		// The order matters: id, list insert, element script, registration, and then the flag.
		// initClickHandling runs last because executeScript needs attached set.
		attachId = AppFacade.getUserState().nextId();
		String parentId;

		// A root component passes a null parent id and joins no list.
		if (getParent() == null) {
			parentId = null;
		} else {
			List<Component> children = getParent().children;
			if(index != null) {
				children.add(index, this);
			} else {
				children.add(this);
			}
			parentId = getParent().attachId;
		}

		ScriptBuilder.getCurrent().addElement(parentId, attachId, index, getOpeningTag(), getClosingTag(), this instanceof Card);
		// Cleared only after addElement has used it.
		index = null;
		AppFacade.getUserState().registerComponent(this);

		attached = true;

		if (clickListener != null) {
			initClickHandling();
		}

	}

	/**
	 * Only click is handled here; other events are ignored unless a subclass overrides.
	 */
	public void onEvent(String event) {
		if ("click".equals(event)) {
			if (clickListener != null) {
				clickListener.onClick();
			}
		}
	}

	public void resetFontWeight() {
		setCss("font-weight", "normal");
	}

	/**
	 * Read-only view; later changes to the children still show through it.
	 */
	public final List<Component> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public ComponentWithJobState getJobState() {
		return jobState;
	}

	public final Component getParent() {
		return parent;
	}

	public void hide() {
		executeScript(getSelector() + ".hide();");
	}

	public void refresh() {
		hide();
	}

	public boolean isAttached() {
		return attached;
	}

	/**
	 * For id x this gives $('#x').
	 */
	public String getSelector() {
		return "$('#" + getId() + "')";
	}

	public void removeClass(String name) {
		executeScript(getSelector() + ".removeClass(\"" + HtmlEscaper.escape(name) + "\");");
	}

	/**
	 * When the modal for the application.error key is dismissed, this component's job state is
	 * cleared.
	 */
	public void showApplicationError() {
		new MessageModal("application.error") {

			@Override
			public void onDismiss() {
				Component.this.setJobState(null);
			}
		};
	}

	public void scrollVisible() {
		executeScript("wikit.scrollVisible(" + getSelector() + ");");
	}

	public void setAutomationId(String automationId) {
		setAttribute("automation-id", automationId);
	}

	public void setBackgroundColor(Color color) {
		setCss("background-color", color.toCss());
	}

	public void setJobState(ComponentWithJobState jobState) {
		this.jobState = jobState;
	}

	public Component setHeight(Integer height) {
		executeScript(getSelector() + ".height(\"" + height + "\");");
		return this;
	}

	public Component setHeightAuto() {
		executeScript(getSelector() + ".css(\"height\", \"auto\");");
		return this;
	}

	public Component setHeightPercent(int heightPercent) {
		executeScript(getSelector() + ".css(\"height\", \"" + heightPercent + "%\");");
		return this;
	}

	public void setDelay(Long delay) {
		this.delay = delay;
	}

	/**
	 * The number goes in unquoted, which jQuery treats as pixels.
	 */
	public void setMaxHeight(int i) {
		executeScript(getSelector() + ".css(\"max-height\", " + i + ");");
	}

	/**
	 * Wraps the source in a TextComponent appended as the last child, and returns that child
	 * rather than this.
	 */
	public Component addContent(TextSource textSource) {
		return addChild(new TextComponent(textSource));
	}

	/**
	 * One script block setting max-width and max-height to the same value.
	 */
	public Component setMaxSize(int i) {
		executeScript(getSelector() + ".css(\"max-width\", " + i + ");" + getSelector() + ".css(\"max-height\", " + i + ");");
		return this;
	}

	public Component addChild(Component component) {
		return addChildAt(component, null);
	}

	public Component setWidth(Integer width) {
		executeScript(getSelector() + ".width(\"" + width + "\");");
		return this;
	}

	public Component setWidthPercent(int widthPercent) {
		executeScript(getSelector() + ".css(\"width\", \"" + widthPercent + "%\");");
		return this;
	}

	public void setZIndex(int z) {
		setCss("z-index", String.valueOf(z));
	}

	public Component addClass(String name) {
		executeScript(getSelector() + ".addClass(\"" + HtmlEscaper.escape(name) + "\");");
		return this;
	}

	/**
	 * An empty value clears the inline z-index.
	 */
	public void resetZIndex() {
		executeScript(getSelector() + ".css(\"z-index\",\"\");");
	}

	public void show() {
		executeScript(getSelector() + ".show();");
	}

	public Component alignCenter() {
		setCss("text-align", "center");
		return this;
	}

	public Component alignRight() {
		setCss("text-align", "right");
		return this;
	}

	public Component alignTop() {
		setCss("vertical-align", "top");
		return this;
	}

	public Component setDisplayBlock() {
		setCss("display", "block");
		return this;
	}

	public Component setFontBold() {
		setCss("font-weight", "bold");
		return this;
	}

}
