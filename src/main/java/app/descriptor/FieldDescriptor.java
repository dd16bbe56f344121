package app.descriptor;

import java.io.Serializable;

/**
 * Describes one form field as app.form.BoundField takes it: the model property path and the label key.
 */
public class FieldDescriptor implements Serializable {
	public final String path;
	public final String label;

	public FieldDescriptor(String path, String label) {
		this.path = path;
		this.label = label;
	}
}
