/*
 * Picks the image for each board side. The side the user plays gets the profile picture, which can
 * be null, and the other side gets the bundled engine image. Each call builds a new image.
 */
package app.chess.game;

import com.briverex.core.framework.SupportedContentType;

import io.github.wolfraam.chessgame.board.Side;

import app.ui2.ImageComponent;

public class PlayerImageProvider {

	public ImageComponent imageForBlackSide(Side side) {
		if(side == Side.BLACK) {
			return profileImage();
		}else{
			return defaultImage();
		}
	}

	public ImageComponent imageForWhiteSide(Side side) {
		if(side == Side.WHITE) {
			return profileImage();
		}else{
			return defaultImage();
		}
	}

	private ImageComponent defaultImage() {
		return new ImageComponent("/chess/engine.png", SupportedContentType.PNG);
	}

	private ImageComponent profileImage() {
		return new UserProfileService().getProfilePicture();
	}

}
