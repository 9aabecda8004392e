package app.bluetooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmoothingFilterTest {
    @Test
    public void holdsTheShownValueUntilTheInputMovesByMoreThanTheDelta() {
        SmoothingFilter filter = new SmoothingFilter(0.98f);
        assertEquals(50.0f, filter.filter(50.0f), 0f);
        assertEquals(50.0f, filter.filter(50.5f), 0f);
        assertEquals(51.5f, filter.filter(51.5f), 0f);
        // Near the 0/100 edges the delta shrinks to 0.1, so a small step passes.
        assertEquals(99.3f, filter.filter(99.3f), 0f);
        assertEquals(99.5f, filter.filter(99.5f), 0f);
    }
}
