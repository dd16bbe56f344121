package app.remote;

import condition.Condition;

/**
 * The lookup of one document by its key.
 */
public class TextContentItem extends Condition {

    public final String key;

    public TextContentItem(String key) {
        this.key = key;
    }
}
