/*
 * Returns the text after the last slash; a name with no slash comes back whole, because
 * lastIndexOf gives -1.
 */
package app.firestore;

import com.briverex.core.remote.type.RemoteDocument;

public class FileNameExtractor {

	public <T extends RemoteDocument> String lastSegment(String name) {
		int index = name.lastIndexOf('/');
		return name.substring(index + 1);
	}

}
