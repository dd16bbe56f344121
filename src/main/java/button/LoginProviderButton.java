/*
 * A link-styled sign-in button for one auth provider. Its text is the provider's constant name
 * with only the first letter kept upper case, so a constant ABC reads Abc, and the image
 * images/abc.png, 20px high, is drawn before it.
 */
package button;

import com.briverex.core.persistency.types.FirebaseAuthProvider;

import app.event.ClickListener;
import app.text.LiteralText;
import app.ui2.ImageComponent;

public class LoginProviderButton extends ActionLink {

	private final FirebaseAuthProvider provider;

	public LoginProviderButton(FirebaseAuthProvider provider, ClickListener action) {
		super(new LiteralText(provider.name().charAt(0) + provider.name().substring(1).toLowerCase()), action);
		this.provider = provider;
	}

	@Override
	protected String getLabel() {
		return "<img src=\"" + ImageComponent.buildUrl("images/" + provider.name().toLowerCase() + ".png")
				+ "\" style='height:20px;margin-right:8px;'>" + super.getLabel();
	}
}
