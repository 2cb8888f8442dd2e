package app.ui;

/**
 * What a TextMeasurer measures for; held weakly.
 */
public interface TextOwner {
}
