/*
 * TextSource that looks up its key through WebBridge on every getText call and, if arguments are
 * present, fills them in with String.format. Arguments that are themselves TextSource values are
 * resolved first, so translated texts can nest.
 */
package app.text;

import app.bridge.WebBridge;

import java.util.LinkedList;
import java.util.List;

public class TranslatedText implements TextSource {
    
    private final String key;
    private final Object[] args;

    public TranslatedText(String key) {
        // null here becomes the args array itself, so getText returns the translation without
        // formatting.
        this(key, null);
    }
    
    /**
     * Requires non-null args; getText calls it only when at least one argument exists.
     */
    private Object[] resolveArgs() {
        List<Object> argList = new LinkedList<>();
        for (Object o : this.args) {
            if (o instanceof TextSource) {
                argList.add(((TextSource) o).getText());
            } else {
                argList.add(o);
            }
        }
        
        return argList.toArray();
    }
    
    @Override
    public String getText() {
        String text = WebBridge.translateKey(key);
        if (text != null) {
            return args != null && args.length > 0 ? String.format(text, resolveArgs()) : text;
        } else {
            // A missing key throws instead of falling back to the key.
            throw new RuntimeException("No translation found for " + key);
        }
    }

    public TranslatedText(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }
}
