package harness;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.drawer.NavigationItem;
import app.modal.ModalPage;
import app.session.FirebaseSessionManager;
import app.text.TextSource;
import app.ui.Component;
import app.ui.MainPage;
import button.ActionLink;
import button.ButtonItem;
import button.LoginProviderButton;
import com.briverex.core.persistency.types.FirebaseAuthProvider;
import ui.header.MenuButton;

/**
 * Signs the stand-in's local account in as a user does (LoginFirebaseCard's button, then the terms'
 * agree button), and finds the components that sign-in tests click.
 */
public class SignIn {

	/** Apple and Facebook sign in at once; Google waits for its activity's result (Page.deliverResult). */
	public static void signIn(Page page, FirebaseAuthProvider provider) {
		page.click(loginButton(provider));
		page.click(modalButton());
		assertEquals(provider, new FirebaseSessionManager().getCurrentSession().firebaseAuthProvider);
	}

	public static String loginButton(FirebaseAuthProvider provider) {
		for (LoginProviderButton button : AppFacade.getUserState().rootComponent.findAllChildren(LoginProviderButton.class)) {
			if (read(LoginProviderButton.class, "provider", button) == provider) {
				return button.getId();
			}
		}
		throw new AssertionError("no " + provider + " button");
	}

	/** The open modal's button (agree, yes, ok); its links are the other answers. The error modals stay hidden. */
	public static String modalButton() {
		return button(MainPage.getInstance().getBackgroundComponent().getChildren().stream()
				.filter(child -> child.getClass() == ModalPage.class).reduce((first, last) -> last).get());
	}

	/** The first button in the component that is not a link. */
	public static String button(Component within) {
		return within.findAllChildren(ButtonItem.class).stream().filter(button -> !(button instanceof ActionLink)).findFirst().get().getId();
	}

	/** Opens the drawer from home and gives the id of its entry with this label. */
	public static String drawerItem(Page page, String label) {
		page.click(find(MenuButton.class).getId());
		for (NavigationItem item : AppFacade.getUserState().rootComponent.findAllChildren(NavigationItem.class)) {
			if (((TextSource) read(NavigationItem.class, "text", item)).getText().equals(label)) {
				return item.getId();
			}
		}
		throw new AssertionError("no drawer entry " + label);
	}

	public static <T> T find(Class<T> type) {
		return AppFacade.getUserState().rootComponent.findChild(type);
	}

	private static Object read(Class<?> type, String name, Object owner) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static String text(String key) {
		return WebBridge.translateFor("en", key);
	}
}
