/*
 * Shows a button that plays the app's instructions video through the inherited playVideo. When the
 * card is constructed as hideable, it also adds a hide link. Hiding turns off the setting that
 * shows this card, stores the session and detaches the card.
 */
package com.briverex.core.component.application.card;

import app.settings.DocumentWriter;

import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import app.text.TranslatedText;

import app.bridge.AppFacade;

import button.ActionLink;
import button.ButtonItem;

public class InstructionsYouTubeVideoCard extends YouTubeCard {

    /**
     * Set once in the constructor; it only decides whether build adds the hide link.
     */
    private final boolean hideable;

    public InstructionsYouTubeVideoCard(boolean hideable) {
        super("instructions.title");
        this.hideable = hideable;
    }

    @Override
    protected boolean hasLargeHeader() {
        return true;
    }

    @Override
    public void build() {
        super.build();

        addChild(new CardIcon(Icon.PLAY));
        addContent(new TranslatedText("instructions.text"));
        addChild(new ButtonItem("instructions.button", this::playInstructionsVideo));

        if (hideable) {
            addChild(new ActionLink("buttons.hide", this::hideInstructionsCard));
        }
    }

    private void playInstructionsVideo() {
        // The play event is tracked before playback starts, and the video id is taken from the
        // current app.
        AppFacade.trackEvent("instruction_video_play");
        playVideo(AppFacade.getApp().getYouTubeVideoIdInstructions());
    }

    private void hideInstructionsCard() {
        // The session is fetched before the setting is written and stored afterwards. Only then
        // does the card detach itself from the page.
        Session session = AppFacade.getSession();
        new DocumentWriter().setBoolean(SessionSetting.SHOW_INSTRUCTION_VIDEO_CARD, false);
        AppFacade.getPersistency().storeEntity(session);
        detach();
    }
}
