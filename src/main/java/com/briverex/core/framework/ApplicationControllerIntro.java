/*
 * Supplies the intro screen as the home component and treats only IntroHomeContent instances as
 * home.
 */
package com.briverex.core.framework;

import app.ui.ContentSource;

import intro.IntroHomeContent;

public class ApplicationControllerIntro extends ApplicationController {

	@Override
	public ContentSource getHomeComponents() {
		return new IntroHomeContent();
	}
	
	@Override
	public boolean isHome(ContentSource component) {
		return component instanceof IntroHomeContent;
	}

}
