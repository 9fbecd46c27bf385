package app.ui;

import z1.d_2;

/**
 * Number sprite that draws an arbitrary value.
 */
public final class CounterLabel extends NumberSprite
{
    /**
     * The current number to show on the label.
     */
    public int value;

    @Override
    public final void updateLabel(final d_2 textRenderer)
    {
        renderer = textRenderer;

        // The text is rebuilt from value only here; changing value alone leaves the old layout.
        final String text = "" + value;
        layout.b(textRenderer, text);
    }
}
