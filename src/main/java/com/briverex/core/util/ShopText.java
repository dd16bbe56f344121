/*
 * Builds a translated promotional description of one app for a given placement, as HTML or plain
 * text. build runs once per instance and fills the buffer through the append helpers, which
 * translate keys and then either escape the text and end the line with <br/> or end it with a
 * newline. Sections come in a fixed order: payoff, heading, an app-specific block, then placement
 * links. Apps without a block get only the shared parts.
 */
package com.briverex.core.util;

import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.text.TranslatedText;

import app.html.HtmlEscaper;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import site.urls.SiteUrls;

public class ShopText {

    private final App app;
    private final Type type;
    private final Format format;
    /**
     * Null until build runs; a non-null buffer marks the instance as used.
     */
    private StringBuilder buffer;

    public ShopText(App app, Type type, Format format) {
        this.app = app;
        this.type = type;
        this.format = format;
    }

    private void appendText(String key) {
        appendLine(new TranslatedText(key).getText());
    }

    /**
     * The app name argument is itself a key, translated before it is passed into the outer text.
     */
    private void appendTextWithArg(String key, String appName) {
        appendLine(new TranslatedText(key, new TranslatedText(appName)).getText());
    }

    /**
     * In HTML the text is escaped and followed by <br/>; in TEXT only a newline follows.
     */
    private void appendLine(String text) {
        if (format == Format.HTML) {
            buffer.append(HtmlEscaper.escape(text)).append("<br/>");
        } else {
            buffer.append(text).append("\n");
        }
    }

    /**
     * A break goes before the heading only when the buffer already has content, so a leading
     * heading starts at the very top. Unlike appendText, it translates through
     * WebBridge.translateKey.
     */
    private void appendHeading(String key) {
        if (format == Format.HTML) {
            if (buffer.length() != 0) {
                buffer.append("<br/>");
            }
            buffer.append("<b>").append(HtmlEscaper.escape(WebBridge.translateKey(key))).append("</b><br/>");
        } else {
            if (buffer.length() != 0) {
                buffer.append("\n");
            }
            buffer.append(WebBridge.translateKey(key)).append("\n");
        }
    }

    /**
     * Bullets keep the literal "* " prefix in both formats rather than using an HTML list.
     */
    private void appendBullet(String key) {
        if (format == Format.HTML) {
            buffer.append("* ").append(HtmlEscaper.escape(WebBridge.translateKey(key))).append("<br/>");
        } else {
            buffer.append("* ").append(WebBridge.translateKey(key)).append("\n");
        }
    }

    private void appendBulletFormatted(String key, Object... args) {
        if (format == Format.HTML) {
            buffer.append("* ").append(HtmlEscaper.escape(new TranslatedText(key, args).getText())).append("<br/>");
        } else {
            buffer.append("* ").append(new TranslatedText(key, args).getText()).append("\n");
        }
    }

    /**
     * Adds an empty line, for example before closing paragraphs and links.
     */
    private void appendBreak() {
        if (format == Format.HTML) {
            buffer.append("<br/>");
        } else {
            buffer.append("\n");
        }
    }

    /**
     * Throws on a second call because buffer is already set.
     */
    public String build() {
        if (buffer != null) {
            throw new RuntimeException("can only be used once");
        }
        buffer = new StringBuilder();
        // Lite apps take the payoff key from their full version: a lite app whose full app has
        // code X gets shop.X.payoff, while appName still uses the lite app's own code.
        App fullVersionApp = app.isLite() ? app.getFullVersionApp() : app;
        String payoffKey = "shop." + fullVersionApp.getCode() + ".payoff";
        String appName = "application." + app.getCode();
        // The payoff line appears only on the website.
        if (type == Type.WEBSITE) {
            appendText(payoffKey);
        }

        // Android store texts start without the app name heading.
        if (type != Type.APP_STORE_ANDROID) {
            appendHeading(appName);
        }
        // Each block tests app against different constants, so at most one block runs; three app
        // constants share this one.
        if (app == App.RESUME || app == App.RESUME_LITE || app == App.RESUME_USA) {
            appendTextWithArg("shop.RES.text01", appName);
            appendText("shop.RES.text02");

            appendHeading("shop.RES.text03");
            appendText("shop.RES.text04");
            appendText("shop.RES.text04.2");
            appendHeading("shop.INV.text05");
            appendBullet("shop.RES.text06");
            appendBullet("shop.RES.text08a");
            appendBullet("shop.RES.text10a");
            appendBullet("shop.RES.text10.2");
            appendBullet("shop.RES.text11");
            appendBullet("shop.RES.text12");

            appendHeading("shop.RES.text13a");
            appendBullet("shop.RES.text13.item3");
            // The argument of this bullet is a separately translated text that itself takes the
            // translated app name.
            appendBulletFormatted("shop.RES.text13.item2", new TranslatedText("premium.ad.RES", new TranslatedText(appName)).getText());

            appendBreak();
            appendTextWithArg("shop.RES.text14", appName);
            appendText("shop.INV.text11");
        }
        if (app == App.SCRUM) {
            appendTextWithArg("shop.SCR.text01", appName);
            appendHeading("shop.INV.text03");
            appendText("shop.SCR.text04");
            appendHeading("shop.INV.text05");
            appendBullet("shop.HOU.text10.2");
            appendBullet("shop.SCR.text08");
            appendBullet("shop.SCR.text09");
            appendBullet("shop.SCR.text10");
            appendBullet("shop.SCR.text11");
            appendBullet("entity.chat");
            appendBullet("entity.story.storypoints.poker");
            // This bullet is left out of iOS store texts.
            if (type != Type.APP_STORE_IOS) {
                appendBullet("shop.HOU.text11");
            }
            appendBreak();
            appendTextWithArg("shop.SCR.text12", appName);
            appendText("shop.INV.text11");
        }
        if (app == App.HOUSEHOLD) {
            appendTextWithArg("shop.HOU.text01", appName);
            appendHeading("shop.INV.text03");
            appendText("shop.HOU.text04");
            appendHeading("shop.HOU.text13");
            appendBullet("shop.HOU.text13.1");
            appendBullet("shop.HOU.text13.2");
            appendBullet("shop.HOU.text13.3");
            appendHeading("shop.INV.text05");
            appendBullet("shop.HOU.text10.2");
            appendBullet("shop.HOU.text07");
            appendBullet("shop.HOU.text08");
            appendBullet("entity.chat");
            appendBullet("shop.HOU.text09");
            if (type != Type.APP_STORE_IOS) {
                appendBullet("shop.HOU.text11");
            }
            appendBreak();
            // A fixed untranslated line is added only when the current language code is nl.
            if ("nl".equals(AppFacade.getLanguage().code)) {
                 appendPlain("Bekend van de serie \"Oogappels\".");
                 appendBreak();
            }
            appendTextWithArg("shop.HOU.text12", appName);
            appendText("shop.INV.text11");
        }
        if (app == App.HEART_RATE) {
            appendTextWithArg("shop.HEA.text01", appName);
            appendHeading("shop.HEA.text13");
            appendText("shop.HEA.text14");
            appendHeading("shop.INV.text03");
            appendBullet("shop.HEA.text04");
            appendBullet("entity.heartrate.help.1");
            appendBullet("entity.heartrate.help.4");
            appendBullet("entity.heartrate.help.2");
            appendBullet("entity.heartrate.help.3");
            appendBreak();
            appendTextWithArg("shop.HEA.text12", appName);
            appendText("shop.INV.text11");
        }
        if (app == App.QUIZ) {
            appendTextWithArg("shop.QUI.text01", appName);
            appendHeading("shop.RES.text03");
            appendText("shop.QUI.text02");
            appendText("shop.QUI.text02a");
            appendHeading("shop.INV.text05");
            appendBullet("shop.QUI.text03");
            appendBullet("entity.quiz.order.multipleChoice");
            appendBullet("shop.QUI.text04");
            appendBullet("shop.QUI.text05");
            appendBullet("entity.permission.microphone.use");
            appendBullet("entity.quiz.reverse");
            appendBreak();
            appendTextWithArg("shop.QUI.text06", appName);
            appendText("shop.INV.text11");
        }
        if (app == App.CHESS) {
            appendTextWithArg("shop.CHE.text01", appName);
            appendHeading("shop.RES.text03");
            appendText("shop.CHE.text02");
            appendHeading("shop.INV.text05");
            appendBullet("shop.CHE.payoff");
            appendBullet("entity.chess.archive");
            appendBullet("entity.chess.engine.game.start");
            appendBreak();
            appendTextWithArg("shop.CHE.text06", appName);
            appendText("shop.INV.text11");
        }

        // Link to the app's home page in the current language, used by YouTube and store texts.
        String websiteUrl = "https://vendor.example" + SiteUrls.getPath(app, SiteStructureLink.HOME, AppFacade.getLanguage().code);
        // YouTube texts end with the website, a Google Play link and an App Store link, both store
        // links tagged with youtube.
        if (type == Type.YOUTUBE) {
            appendBreak();
            appendPlain(websiteUrl);
            appendPlain(app.getGooglePlayLink("youtube"));
            appendPlain(app.getAppleAppStoreLink(AppFacade.getLanguage().code, "youtube"));
        }
        // app store texts get a video link and a link to the website
        if (type == Type.APP_STORE_IOS || type == Type.APP_STORE_ANDROID) {
            // The promo video comes first and the instructions video is the fallback; with
            // neither, the video section is skipped.
            String youTubeVideoLink = app.getYouTubeVideoLinkPromo();
            if (youTubeVideoLink == null) {
                youTubeVideoLink = app.getYouTubeVideoLinkInstructions();
            }
            if (youTubeVideoLink != null) {
                appendBreak();
                appendText("instructions.title");
                appendPlain(youTubeVideoLink);
            }
            // The website line is left out only for iOS store texts in Korean.
            if (!(type == Type.APP_STORE_IOS && "ko".equals(AppFacade.getLanguage().code))) {
                appendBreak();
                appendFormatted("shop.RES.text16", websiteUrl);
            }
        }
        String result = buffer.toString();
        // TEXT output is trimmed, which drops for example the final newline; HTML keeps its
        // trailing <br/>.
        if (format == Format.TEXT) {
            result = result.trim();
        }
        return result;
    }

    /**
     * Untranslated text such as a URL, still escaped in HTML.
     */
    private void appendPlain(String text) {
        appendLine(text);
    }

    /**
     * Like appendText but with arguments filled into the translation, written as a plain line and
     * not as a bullet.
     */
    private void appendFormatted(String key, Object... args) {
        appendLine(new TranslatedText(key, args).getText());
    }

    // this is the place the shopText will be shown
    public enum Type {WEBSITE, APP_STORE_IOS, APP_STORE_ANDROID, YOUTUBE}

    /**
     * HTML escapes text and uses <b> and <br/>; TEXT uses newlines only.
     */
    public enum Format {HTML, TEXT}
}
