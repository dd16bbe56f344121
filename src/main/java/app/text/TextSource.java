/*
 * Serializable supplier of display text, resolved when getText is called.
 */
package app.text;

import java.io.Serializable;

public interface TextSource extends Serializable {
    public String getText();
}
