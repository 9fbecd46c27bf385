/*
 * Actor that removes its overlay sprite on a slide gesture and then notifies the overlay's
 * handler.
 */
package app.announce;

import app.ui.HexSprite;

import app.scene.Actor;

public final class DismissAction extends Actor {
	public HexSprite overlay;
	@Override
	public final boolean onSlide(float velocity) {
		overlay.remove();
		overlay.notifyHandler();
		return true;
	}
}
