package com.briverex.core.framework;

import app.drawer.DrawerBody;

import app.settings.DocumentWriter;

import com.briverex.core.chat.component.ChatMessageComponent;
import com.briverex.core.chat.component.ChatTextMessage;
import com.briverex.core.job.BackgroundJob;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.remote.beans.RemoteDocumentBase;
import com.briverex.core.setting.SessionSetting;

import session.FirebaseMessagingHelper;
import app.session.FirebaseSessionManager;

import app.bridge.AppFacade;

import app.ui.ContentSource;
import app.ui.ComponentProvider;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The application controller controls the functional transitions of an application. To implement an App an 
 * ApplicationController has to be implemented where the methods can be overridden if implementation is needed. That is:
 * 
 *  populateWithPersistencyClasses
 *  fillDrawerTop
 *  fillDrawerBottom
 *  handleDocumentChange
 *  handleEncryptionError
 *  handleBack
 *  
 */
public abstract class ApplicationController implements Serializable {

	public void handleEncryptionError() {
	}

	/**
	 * The persistency classes have to be added to this method indicating in which database tables the beans 
	 * of the app should be saved.
	 */
	public void populateWithPersistencyClasses(List<Class<? extends EntityBase>> classesRegistration) {
	}

	/**
	 * Method receiving the XML String instances configured for a given java bean class.
	 * @param xmlConfig a HashMap<Class, String> is provided to which the XML of the UI configuration can be put.
	 */
	public void populateXMLConfiguration(HashMap<Class, String> xmlConfig) {
	}

	public void onAppLeave() {
	}

	/**
	 * Throws when no current document id is stored in the settings, so call this only while a
	 * document is selected; it never returns null.
	 */
	public String getCurrentDocumentId() {
		String result = new DocumentWriter().getString(SessionSetting.CURRENT_DOCUMENT_ID, null);
		if (result == null) {
			throw new RuntimeException("no current document");
		}
		return result;
	}

	public void handleDocumentChange(long previousId) {
	}

	public FirebaseAuthSession getFirebaseAuthSession() {
		return new FirebaseSessionManager().getCurrentSession();
	}

	public boolean handleBack(ContentSource currentComponent) {
		return false;
	}

	public boolean allowEdit() {
		return true;
	}

	/**
	 * Each call builds a new controller instance for the running app; no instance is cached.
	 */
	public static ApplicationController getApplicationController() {
		return getApplicationController(AppFacade.getApp());
	}

	public static ApplicationController getApplicationController(App app) {
		try {
			// The controller class needs an accessible no-argument constructor; any reflection
			// failure is rethrown unchecked.
			return (ApplicationController) Class.forName(app.getApplicationControllerClassName()).getDeclaredConstructor().newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException  | InvocationTargetException e) {
			throw new RuntimeException(e);
		} 
	}

	/**
	 * @return a list of all in the Apps enum configured application controller implementations, the list will be sorted
	 */
	public static List<ApplicationController> getApplicationControllers() {
		// Keyed by class name, so several enum entries that name the same controller class give a
		// single instance.
		Map<String, ApplicationController> result = new HashMap<>();
		for (App app : App.values()) {
			try {
				String applicationControllerClassname = app.getApplicationControllerClassName();
				// Apps without a controller class name are skipped, and classes that cannot be
				// loaded or built are skipped by the catch below.
				if (applicationControllerClassname != null) {
					ApplicationController applicationController = (ApplicationController) Class.forName(applicationControllerClassname).getDeclaredConstructor().newInstance();
					result.put(applicationControllerClassname, applicationController);
					
				}
			} catch (InstantiationException | IllegalAccessException
					| ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
				// ignore not existing application controllers
			}
		}
		List<ApplicationController> resultSortedList = new LinkedList<ApplicationController>(result.values());
		// Sorting by canonical class name gives a stable order, independent of the HashMap's
		// iteration order.
		Collections.sort(resultSortedList, (ac1, ac2) -> ac1.getClass().getCanonicalName().compareTo(ac2.getClass().getCanonicalName()));
		return resultSortedList;
	}
	

	/**
	 * @return the background job implementation / to be called regularly
	 */
	public BackgroundJob getBackgroundJob() {
		// Null means the app has no background job.
		return null;
	}

	public FirebaseMessagingHelper getFirebaseMessagingHelper() {
		return null;
	}

	public void gotoChat(String chatId) {
	}

	/**
	 * @return a ChatMessage component bubble with special content (e.g. map), default handling will be ChatTextMessage
	 */
	public ChatMessageComponent createChatSystemMessageBubble(SessionMessage sessionMessage, Map<String, SessionMessage> chatPartnerMessagesById) {
		return new ChatTextMessage(sessionMessage);
	}

	public Class<? extends RemoteDocumentBase> getRemoteDocumentBaseClass() {
		return null;
	}

	public void fillDrawerTop(DrawerBody drawerBody) {
	}

	public void fillDrawerBottom(DrawerBody drawerBody) {
	}

	/**
	 * @return the home screen component, has to be implemented by the app
	 */
	public ContentSource getHomeComponents() {
		// Apps must override this; the default always throws.
		throw new RuntimeException("not implemented");
	}
	
	public boolean isHome(ContentSource component) {
		// Override together with getHomeComponents when the home screen is not a ComponentProvider, or
		// home detection will fail.
		return component instanceof ComponentProvider;
	}
	
	public void beforeDeleteAccount() {
	}

	public void handleClick(String redirectPage) {
		
	}
}
