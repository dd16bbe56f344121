/*
 * Loads translation XML resources and answers key lookups per language. The static initializer
 * builds the fallback map from the notranslation resource and then from en, whose entries override
 * it. It derives supportedLanguages from keys that start with "language.". translate loads each
 * language lazily into cache and falls back to the default map for keys missing there.
 */
package app.bridge;

import app.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Translations {
    public static List<String> supportedLanguages;
    private static final Map<String, Map<String, String>> cache = new HashMap<>();

    private static final Map<String, String> defaultStrings;

    static {
        supportedLanguages = new LinkedList<>();
        defaultStrings = loadStrings("notranslation");
        defaultStrings.putAll(loadStrings("en"));
        // The code is the text after the last dot, so language.de adds "de" and language.zh-CN
        // adds "zh-CN"; the list is then sorted and made unmodifiable.
        for (String key : defaultStrings.keySet()) {
            if (key.startsWith("language.")) {
                supportedLanguages.add(key.substring(key.lastIndexOf('.') + 1));
            }
        }
        Collections.sort(supportedLanguages);
        supportedLanguages = Collections.unmodifiableList(supportedLanguages);
    }

    /**
     * Reads each string element's name attribute and text, turning newlines into spaces and
     * collapsing runs of spaces, so "a\n  b" becomes "a b". A repeated name keeps its last value.
     * The stream is closed in every case.
     */
    public static Map<String, String> parseStrings(InputStream inputStream) {
        try {
            Map<String, String> result = new HashMap<>();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // External entities are disabled where the parser allows it; a parser that lacks
                // these features is used as is.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the parser does not support these features
            }
            DocumentBuilder db = factory.newDocumentBuilder();
            Document doc = db.parse(inputStream);
            doc.getDocumentElement().normalize();
            NodeList entries = doc.getElementsByTagName("string");
            for (int i = 0; i < entries.getLength(); i++) {
                Element element = (Element) entries.item(i);
                String name = element.getAttribute("name");
                String value = element.getTextContent().replace("\n", " ");
                while (value.contains("  ")) {
                    value = value.replace("  ", " ");
                }
                result.put(name, value);
            }
            return result;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.closeQuietly(inputStream);
        }
    }

    private static Map<String, String> loadStrings(String languageCode) {
        try {
            // A null code selects the base strings.xml. A resource that does not exist makes
            // getResource return null, and the next call throws.
            String resource = languageCode == null ? "/core/translations/strings.xml" : "/core/translations/strings-" + languageCode + ".xml";
            URLConnection connection = Translations.class.getResource(resource).openConnection();
            connection.setUseCaches(false);
            return parseStrings(connection.getInputStream());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws for codes outside supportedLanguages; a key found in neither map returns null.
     */
    public String translate(String languageCode, String key) {
        if (!supportedLanguages.contains(languageCode)) {
            throw new RuntimeException("not supported:" + languageCode);
        }
        Map<String, String> translations = cache.get(languageCode);
        if (translations == null) {
            cache.put(languageCode, loadStrings(languageCode));
            translations = cache.get(languageCode);
        }
        String result = translations.get(key);
        if (result == null) {
            result = defaultStrings.get(key);
        }
        return result;
    }
}
