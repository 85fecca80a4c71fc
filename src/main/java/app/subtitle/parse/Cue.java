package app.subtitle.parse;

/**
 * 1. The `Cue` class is used to represent a cue with a start time and text.
 */
public class Cue implements TimedText {

    /**
     * Value of the SMI Start attribute, truncated to a whole number.
     */
    public long start;
    public String text;

    public long getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public void setStart(long val) {
        this.start = val;
    }

    public void setText(String val) {
        text = val;
    }
}
