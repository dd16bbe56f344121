/*
 * Carries a poll question and six answer options, A to F; every field is required and limited to
 * 100 characters.
 */
package com.briverex.core.chat.component;

import java.io.Serializable;

import app.annotation.TextLength;

public class Vote implements Serializable {
	@TextLength(required = true, maxLength = 100)
	public String question;
	
	@TextLength(required = true, maxLength = 100)
	public String optionA;
	
	@TextLength(required = true, maxLength = 100)
	public String optionB;
	
	@TextLength(required = true, maxLength = 100)
	public String optionC;
	
	@TextLength(required = true, maxLength = 100)
	public String optionD;
	
	@TextLength(required = true, maxLength = 100)
	public String optionE;
	
	@TextLength(required = true, maxLength = 100)
	public String optionF;
}
