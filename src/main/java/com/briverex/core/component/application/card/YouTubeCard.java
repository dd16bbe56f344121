/*
 * Base card that plays a YouTube video by id. On Android, playback goes to the facade and the card
 * runs a spinner through its own events. start_spinner swaps the button bar contents for a spinner
 * and raises stop_spinner, which waits two seconds and then refreshes home. On other platforms,
 * the text content is removed and the button bar is styled as a proportional box, and an embedded
 * player iframe is added to the card.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.OS;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import layout.ContentBlock;

import app.ui2.SpinnerBox;
import app.ui2.TagWrapper;

public class YouTubeCard extends Card {

    public YouTubeCard(String titleKey) {
        super(titleKey);
    }

    public void playVideo(String videoId) {
        if (AppFacade.getPlatform() == OS.ANDROID) {
            AppFacade.playYouTubeVideo(videoId);
            // Raises the start_spinner event that onEvent below handles.
            handleEvent("start_spinner");
        } else {
            // The text content is detached and the button bar emptied, so the card body is left to
            // the player.
            getContent().getContent().detach();
            ContentBlock content = getContent().getButtonBar();
            content.detachChildren();
            content.getButtonBar();
            content.setCss("position", "relative");
            content.setCss("width", "100%");
            content.setCss("height", "0");
            // Zero height with a 51% bottom padding makes the box's height 51% of the container's
            // width. For example, 400px wide gives about 204px, and the absolutely positioned
            // iframe fills that box.
            content.setCss("padding-bottom", "51%");
            // "&amp;" sits inside an HTML attribute, so the browser reads it as "&". hl follows
            // the current language code.
            String url = "https://www.youtube.com/embed/" + videoId + "?rel=0&amp;controls=1&amp;modestbranding=1&amp;showinfo=0&amp;autoplay=1&amp;hl=" + AppFacade.getLanguage().code;
            addChild(new TagWrapper("<iframe allow=\"accelerometer; autoplay; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen width=\"100%\" height=\"100%\" src=\"" + url + "\" style=\"position:absolute\">", "</iframe>"));
        }
    }

    @Override
    public void onEvent(String params) {
        // Empties the button bar and adds the spinner, then raises stop_spinner to end it.
        if ("start_spinner".equals(params)) {
            getContent().getButtonBar().detachChildren();
            addChild(new SpinnerBox());
            handleEvent("stop_spinner");
        }
        if ("stop_spinner".equals(params)) {
            try {
                Thread.sleep(2000); // hide spinner after some seconds
            } catch (InterruptedException e) {
                // An interrupt during the wait is rethrown as an unchecked exception, so the home
                // refresh is skipped.
                throw new RuntimeException(e);
            }
            WebBridge.refreshHomeAsync();
        }
    }

}
