package app.select;

/**
 * Marks a component whose SkuOption descendants form one choice: selecting one unselects the others.
 */
public interface Selectable {
}
