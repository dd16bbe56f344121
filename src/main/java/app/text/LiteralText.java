/*
 * TextSource returning the string given at construction, unchanged and untranslated.
 */
package app.text;

public class LiteralText implements TextSource {

    private final String text;

    public LiteralText(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

}
